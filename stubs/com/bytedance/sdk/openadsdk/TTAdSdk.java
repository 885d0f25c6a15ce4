// Stand-in for the Pangle ad SDK (an ad service, not rebuilt here): there is nothing to set up.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

	private static final TTAdManager manager = new TTAdManager();

	public static void init(Context context, TTAdConfig adConfig) {
	}

	public static TTAdManager getAdManager() {
		return manager;
	}
}
