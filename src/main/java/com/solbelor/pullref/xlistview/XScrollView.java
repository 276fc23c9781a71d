package com.solbelor.pullref.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可下拉刷新、上拉加载的 ScrollView
 */
public class XScrollView extends ScrollView {
	private IXScrollViewListener mListener;

	public XScrollView(Context context) {
		super(context);
	}

	public XScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(IXScrollViewListener l) {
		mListener = l;
	}

	public void startRefresh() {
		if (mListener != null) {
			mListener.onRefresh();
		}
	}

	public void startLoadMore() {
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	public interface IXScrollViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
