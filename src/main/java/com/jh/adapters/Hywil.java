/*
 * Keeps one process-wide instance and calls InMobiSdk.init on the first getInstance call. Later
 * calls return the instance and leave their context and account id unused.
 */
package com.jh.adapters;

import android.content.Context;

import com.inmobi.sdk.InMobiSdk;

/**
 * 持有Inmobi SDK，只初始化一次
 */
public class Hywil {

	private static Hywil instance;
	private boolean mIsInit = false;

	public static synchronized Hywil getInstance(Context ctx, String accountId) {
		if (instance == null) {
			instance = new Hywil();
		}
		if (!instance.mIsInit) {
			InMobiSdk.init(ctx, accountId);
			instance.mIsInit = true;
		}
		return instance;
	}

	public boolean isInit() {
		return mIsInit;
	}
}
