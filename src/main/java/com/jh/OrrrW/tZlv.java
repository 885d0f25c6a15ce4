/*
 * Sends a debug-level log line under the fixed JH tag.
 */
package com.jh.OrrrW;

import android.util.Log;

public class tZlv {

	private static final String TAG = "JH";

	public static void LogDByDebug(String msg) {
		Log.d(TAG, msg);
	}
}
