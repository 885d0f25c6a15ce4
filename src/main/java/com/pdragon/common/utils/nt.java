/*
 * Returns the stored gaid string from default preferences, or an empty string when none is saved;
 * the application must have been created first.
 */
package com.pdragon.common.utils;

import android.preference.PreferenceManager;

import com.pdragon.common.UserApp;

/**
 * 广告id(GAID)
 */
public class nt {

	private static final String KEY_GAID = "gaid";
	private static final nt instance = new nt();

	public static nt YlF() {
		return instance;
	}

	public String nt() {
		return PreferenceManager.getDefaultSharedPreferences(UserApp.curApp()).getString(KEY_GAID, "");
	}
}
