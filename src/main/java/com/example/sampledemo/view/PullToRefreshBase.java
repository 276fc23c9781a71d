package com.example.sampledemo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 可下拉刷新、上拉加载的容器：拉动超过一定距离后松手即回调 OnRefreshListener
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	/** 1 下拉刷新，2 上拉加载 */
	private int refreshType = 0;
	private boolean refreshing = false;
	private float downY;
	private OnRefreshListener onRefreshListener;
	protected T refreshableView;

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

	/** 列表在顶部 */
	protected abstract boolean isReadyForPullDown();

	/** 列表在底部 */
	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return refreshableView;
	}

	public int getRefreshType() {
		return refreshType;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			pulled(event.getY() - downY);
		}
		return false;
	}

	private void pulled(float distance) {
		int type = 0;
		if (distance > getHeight() / 4f && isReadyForPullDown()) {
			type = 1;
		} else if (-distance > getHeight() / 4f && isReadyForPullUp()) {
			type = 2;
		}
		if (type != 0 && !refreshing && onRefreshListener != null) {
			refreshing = true;
			refreshType = type;
			onRefreshListener.onRefresh();
		}
	}

	public interface OnRefreshListener {
		void onRefresh();
	}
}
