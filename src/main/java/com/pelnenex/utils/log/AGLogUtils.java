package com.pelnenex.utils.log;

import android.util.Log;

public class AGLogUtils {
	private static boolean isDebug = true;

	public static void d(Class clazz, String message) {
		if (isDebug) {
			// The tag is clazz.toString(), e.g. "class
			// com.pelnenex.utils.setting.DefaultAppSetting".
			Log.d(clazz.toString(), message);
		}
	}
}
