package norrira.com.cn.zhxq.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写
 */
public class SharepreferenceUtil {

	/** 读取 file 中 key 的值，没有时为 "" */
	public static String getDate(Context context, String key, String file) {
		SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}

	/** 保存 {{key, value}, ...} 到 file */
	public static void saveData(Context context, String[][] data, String file) {
		SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
		for (String[] kv : data) {
			editor.putString(kv[0], kv[1] == null ? "" : kv[1]);
		}
		editor.commit();
	}
}
