/*
 * Stand-in for the EZVIZ (videogo) SDK, which cannot be had here: its logger, writing to android.util.Log.
 */
package com.videogo.util;

import android.util.Log;

public class LogUtil {
	public static void debugLog(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void infoLog(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void errorLog(String tag, String msg) {
		Log.e(tag, msg);
	}
}
