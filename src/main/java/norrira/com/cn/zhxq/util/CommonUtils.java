package norrira.com.cn.zhxq.util;

/**
 * 通用工具
 */
public class CommonUtils {

	private static long lastClickTime;

	/** 距上次点击不到 interval 毫秒时为 true */
	public static synchronized boolean isFastDoubleClick(long interval) {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < interval) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
