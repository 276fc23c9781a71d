package com.syroto.yihome.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 批量保存与读取
 */
public class SharepreferenceUtil {

	/** 保存多组 {键, 值} */
	public static void saveData(Context context, String[][] data, String fileName) {
		SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
		for (String[] kv : data) {
			editor.putString(kv[0], kv[1]);
		}
		editor.commit();
	}

	public static String getDate(Context context, String key, String fileName) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "");
	}
}
