package com.solbelor.pullref.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 下拉刷新、上拉加载的 ListView（刷新与加载由 IXListViewListener 处理）
 */
public class XListView extends ListView {
	private IXListViewListener mListViewListener;
	private boolean mPullRefreshing;
	private boolean mPullLoading;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	/** 列表头部（下拉刷新提示），列表位置因此从 1 开始 */
	private void initWithContext(Context context) {
		addHeaderView(new View(context));
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/** 下拉刷新 */
	public void startRefresh() {
		if (mListViewListener != null && !mPullRefreshing) {
			mPullRefreshing = true;
			mListViewListener.onRefresh();
		}
	}

	/** 上拉加载更多 */
	public void startLoadMore() {
		if (mListViewListener != null && !mPullLoading) {
			mPullLoading = true;
			mListViewListener.onLoadMore();
		}
	}

	public void stopRefresh() {
		mPullRefreshing = false;
	}

	public void stopLoadMore() {
		mPullLoading = false;
	}

	public void stop() {
		stopRefresh();
		stopLoadMore();
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** 是否允许下拉刷新 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	/** 是否允许上拉加载更多 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
	}

	/** 上次刷新时间 */
	public void setRefreshTime(String time) {
		mRefreshTime = time;
	}

	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad = true;
	private String mRefreshTime;
}
