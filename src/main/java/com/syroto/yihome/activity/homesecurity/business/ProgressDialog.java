/*
 * Drives a text label from a background thread: setStart shows the view and re-posts the message
 * to it about once a second, and setStop ends the loop, after which the view is hidden. View
 * changes are posted through a Handler, so they run on the thread that built the view.
 */
package com.syroto.yihome.activity.homesecurity.business;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 循环刷新提示文字的加载提示控件
 */
public class ProgressDialog extends TextView {

	/**
	 * 标志位，表示线程是否在运行
	 */
	private volatile boolean flag = false;
	private InlineThread mThread;
	private int mIndex = 0;
	private StringBuilder mMsg;
	private volatile int mLength;
	private Handler mhandler;

	public ProgressDialog(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The Handler binds to the looper of the constructing thread, which receives every posted
		// visibility and text change.
		mhandler = new Handler();
	}

	public ProgressDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		mhandler = new Handler();
	}

	public ProgressDialog(Context context) {
		super(context);
		mhandler = new Handler();
	}

	public void setStart(String msg) {
		mLength = msg.length();
		mMsg = new StringBuilder(msg);
		// A restart while the loop runs only swaps the message and resets the counter; no second
		// thread starts.
		if (flag) {
			mIndex = 0;
			return;
		}
		mThread = new InlineThread();
		flag = true;
		mThread.start();
	}

	public void setStop() {
		flag = false;
		// Interrupting cuts short the one-second sleep, so join need not wait out the tick.
		mThread.interrupt();
		try {
			mThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private class InlineThread extends Thread {

		@Override
		public void run() {
			super.run();
			mhandler.post(new Runnable() {
				@Override
				public void run() {
					setVisibility(View.VISIBLE);
				}
			});
			while (flag) {
				// The counter runs 0 to 3, so on every fifth pass it resets and mMsg is cut back
				// to its first mLength characters.
				if (mIndex > 3) {
					mIndex = 0;
					StringBuilder msg = mMsg;
					msg.delete(Math.min(mLength, msg.length()), msg.length());
				}
				mMsg.append("");
				mhandler.post(new Runnable() {
					@Override
					public void run() {
						setText(mMsg.toString());
					}
				});
				mIndex++;
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Posted once the loop exits, so the view is hidden only after setStop has cleared
			// flag.
			mhandler.post(new Runnable() {
				
				@Override
				public void run() {
					setVisibility(View.GONE);
				}
			});
		}

	}

}
