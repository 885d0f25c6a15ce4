// Stand-in for the InMobi ad SDK (an ad service, not rebuilt here): there is nothing to set up.
package com.inmobi.sdk;

import android.content.Context;

public class InMobiSdk {

	public static void init(Context context, String accountId) {
	}
}
