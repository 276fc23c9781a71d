package com.syroto.yihome.util;

import android.util.Log;

public class LogMgr {
	public static void showLog(String msg) {
		Log.d("yihome", String.valueOf(msg));
	}
}
