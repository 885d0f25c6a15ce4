/*
 * Returns the current display size in pixels from the context's resource display metrics.
 */
package com.pdragon.common;

import android.content.Context;

public class BaseActivityHelper {

	public static int getScreenWidth(Context ctx) {
		return ctx.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context ctx) {
		return ctx.getResources().getDisplayMetrics().heightPixels;
	}
}
