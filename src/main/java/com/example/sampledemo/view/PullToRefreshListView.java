package com.example.sampledemo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的 ListView
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		listView.setId(android.R.id.list);
		return listView;
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView l = getRefreshableView();
		View first = l.getChildAt(0);
		return l.getCount() == 0 || (l.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= 0);
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListView l = getRefreshableView();
		View last = l.getChildAt(l.getChildCount() - 1);
		return l.getCount() == 0 || (l.getLastVisiblePosition() == l.getCount() - 1 && last != null && last.getBottom() <= l.getHeight());
	}
}
