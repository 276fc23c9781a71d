/*
 * Stand-in for the app's swipe-to-delete list helper (norrira.com.cn.zhxq.widget.sliplimitlistview, the library's
 * source is not in the tree): a row swiped sideways by more than a third of the list's width is reported dismissed;
 * nothing is animated.
 */
package norrira.com.cn.zhxq.widget.sliplimitlistview;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

public class SlipLimitedListViewTouchListener implements View.OnTouchListener {

	public interface OnSlipLimitedListener {
		void onSlipLimited(AdapterView<?> parent, View view, int position, long id, boolean isClose);
	}

	public interface OnDismissCallback {
		void onDismiss(ListView listView, int delPositions);

		void onDismiss(ListView listView, int[] reverseSortedPositions);
	}

	private final ListView listView;
	private final OnDismissCallback callback;
	private float downX, downY;
	private int downPosition = AdapterView.INVALID_POSITION;
	private boolean paused;

	public SlipLimitedListViewTouchListener(ListView listView, OnSlipLimitedListener slipListener, OnDismissCallback callback) {
		this.listView = listView;
		this.callback = callback;
	}

	public AbsListView.OnScrollListener makeScrollListener() {
		return new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				paused = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		};
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			downPosition = listView.pointToPosition((int) downX, (int) downY);
			break;
		case MotionEvent.ACTION_UP:
			float dx = event.getX() - downX;
			float dy = event.getY() - downY;
			if (!paused && downPosition != AdapterView.INVALID_POSITION && Math.abs(dx) > Math.abs(dy)
					&& Math.abs(dx) > listView.getWidth() / 3f) {
				callback.onDismiss(listView, downPosition);
				callback.onDismiss(listView, new int[] { downPosition });
			}
			downPosition = AdapterView.INVALID_POSITION;
			break;
		}
		return false;
	}
}
