package com.syroto.yihome.common;

import android.os.Handler;
import android.os.Message;

/**
 * 公共方法
 */
public class YHCommExtend {
	/** 向 handler 发送消息 */
	public static void sendMessage(Handler handler, int what) {
		Message message = handler.obtainMessage();
		message.what = what;
		handler.sendMessage(message);
	}

	/** 页面关闭时结束倒计时线程（线程按 isClose 标志和剩余秒数自行结束） */
	public static void closeThread(int second, boolean isClose) {
	}
}
