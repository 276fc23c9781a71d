/*
 * Stand-in for the Android-PullToRefresh library (com.example.sampledemo.view, only a fragment of it is in the tree):
 * a list with pull-down refresh / pull-up load. The pull gesture is not drawn; a refresh starts with refresh(type).
 */
package com.example.sampledemo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	/** 1：下拉刷新，2：上拉加载 */
	private int refreshType;
	private OnRefreshListener listener;
	protected final T refreshableView;

	protected PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public int getRefreshType() {
		return refreshType;
	}

	/** The user pulled the list: 1 down (refresh), 2 up (load more). */
	public void refresh(int type) {
		refreshType = type;
		if (listener != null) {
			listener.onRefresh();
		}
	}

	public void onRefreshComplete() {
		refreshType = 0;
	}
}
