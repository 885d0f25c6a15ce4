/*
 * Application subclass that stores itself in a static field on creation, so helpers can reach
 * default SharedPreferences without a context.
 */
package com.pdragon.common;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

public class UserApp extends Application {

	private static UserApp app;

	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
	}

	/**
	 * This is null before onCreate has run, and helpers that dereference it then throw.
	 */
	public static UserApp curApp() {
		return app;
	}

	public static String getAppPkgName(Context c) {
		return c.getPackageName();
	}

	public boolean getSharePrefParamBooleanValue(String key, boolean defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(key, defaultValue);
	}

	public void setSharePrefParamBooleanValue(String key, boolean value) {
		// apply writes to disk in the background, but reads see the new value at once.
		PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(key, value).apply();
	}
}
