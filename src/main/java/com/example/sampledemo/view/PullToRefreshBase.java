package com.example.sampledemo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 可下拉刷新、上拉加载更多的容器：getRefreshType() 为 1 表示下拉（重新加载），2 表示上拉（加载下一页）
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public static final int REFRESH_PULL_DOWN = 1;
	public static final int REFRESH_PULL_UP = 2;

	private final T refreshableView;
	private OnRefreshListener onRefreshListener;
	private int refreshType = REFRESH_PULL_DOWN;
	private boolean refreshing;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public int getRefreshType() {
		return refreshType;
	}

	/** 开始刷新：type 为 REFRESH_PULL_DOWN 或 REFRESH_PULL_UP */
	public void setRefreshing(int type) {
		refreshType = type;
		refreshing = true;
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh();
		}
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	public interface OnRefreshListener {
		void onRefresh();
	}
}
