/*
 * Reads the user's stored GDPR state from the app's default SharedPreferences through one shared
 * instance. Nothing in this class writes these keys, and each call reads the preferences afresh.
 */
package com.google.ads.consent;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * 用户的GDPR状态，保存在应用的SharedPreferences中
 */
public class GDPRHelper {

	private static final String KEY_IN_EEA_OR_UNKNOWN = "gdpr_location_in_eea_or_unknown";
	private static final String KEY_PERSONAL_ADS = "gdpr_allow_personal_ads";
	private static final GDPRHelper instance = new GDPRHelper();

	public static GDPRHelper getInstance() {
		return instance;
	}

	// 没有保存时视为位置未知
	public boolean isRequestLocationInEeaOrUnknown(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_IN_EEA_OR_UNKNOWN, true);
	}

	/**
	 * No stored value means personalized ads are not allowed.
	 */
	public boolean isAllowShowPersonalAds(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_PERSONAL_ADS, false);
	}
}
