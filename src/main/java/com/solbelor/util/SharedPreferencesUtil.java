package com.solbelor.util;

import android.content.Context;

/**
 * SharedPreferences 读写
 */
public class SharedPreferencesUtil {

	public static String readUserName(Context context, String fileName, String key) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void saveSharedPreferences(Context context, String fileName, String key, String value) {
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
