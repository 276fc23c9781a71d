package com.syroto.yihome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.syroto.yihome.adapter.YJViewAdapter;

/**
 * 上下滚动的消息条：每 3 秒换一条（mPosition 为已显示的条数）
 */
public class YJAdverView extends FrameLayout {
	public static int mPosition = 0;
	private YJViewAdapter mAdapter;
	private View mView;

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			show();
			postDelayed(this, 3000);
		}
	};

	public YJAdverView(Context context) {
		super(context);
	}

	public YJAdverView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(YJViewAdapter adapter) {
		mAdapter = adapter;
		mPosition = 0;
		removeAllViews();
		mView = adapter.getView(this);
		addView(mView);
		show();
	}

	/** 开始滚动 */
	public void start() {
		removeCallbacks(next);
		postDelayed(next, 3000);
	}

	private void show() {
		if (mAdapter == null || mAdapter.getCount() == 0) {
			return;
		}
		mAdapter.setItem(mView, mAdapter.getItem(mPosition % mAdapter.getCount()));
		mPosition++;
	}
}
