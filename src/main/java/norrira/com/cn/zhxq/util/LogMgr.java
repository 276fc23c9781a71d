package norrira.com.cn.zhxq.util;

import android.util.Log;

/**
 * 日志输出
 */
public class LogMgr {

	private static final String TAG = "zhxq";

	public static void showLog(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}
}
