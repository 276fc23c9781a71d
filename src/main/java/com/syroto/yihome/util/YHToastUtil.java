package com.syroto.yihome.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class YHToastUtil {
	private static Toast toast;

	public static void YIHOMEToast(Context context, String text) {
		if (context == null || text == null) {
			return;
		}
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** 只保留最新的一条提示 */
	public static void YIHOMEToastCan(Context context, String text) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.show();
	}
}
