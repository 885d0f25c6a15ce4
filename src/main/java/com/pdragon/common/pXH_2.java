/*
 * Reads a boolean preference through the running application object.
 */
package com.pdragon.common;

/**
 * 应用的在线参数
 */
public class pXH_2 {

	public static boolean YlF(String key, boolean defaultValue) {
		return UserApp.curApp().getSharePrefParamBooleanValue(key, defaultValue);
	}
}
