package norrira.com.cn.util;

import android.util.Log;

/**
 * 日志输出
 */
public class LogMgr {

	private static final String TAG = "norrira";

	public static void showLog(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}
}
