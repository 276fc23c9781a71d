package norrira.com.cn.zhxq.widget.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * 左右滑动切换的页面，每页由 Adapter 提供
 */
public class ViewFlow extends FrameLayout {

	private Adapter adapter;
	private FlowIndicator indicator;
	private int sideBuffer = 2;
	private int current;
	private final GestureDetector detector;

	public ViewFlow(Context context) {
		this(context, null);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				setSelection(velocityX < 0 ? current + 1 : current - 1);
				return true;
			}
		});
	}

	public void setmSideBuffer(int sideBuffer) {
		this.sideBuffer = sideBuffer;
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			View child = adapter.getView(i, null, this);
			child.setVisibility(i == 0 ? VISIBLE : GONE);
			addView(child);
		}
		current = 0;
		notifyIndicator();
	}

	public void setFlowIndicator(FlowIndicator indicator) {
		this.indicator = indicator;
		indicator.setViewFlow(this);
		notifyIndicator();
	}

	public int getSelectedItemPosition() {
		return current;
	}

	/** 显示第 position 页 */
	public void setSelection(int position) {
		if (adapter == null || position < 0 || position >= getChildCount()) {
			return;
		}
		getChildAt(current).setVisibility(GONE);
		current = position;
		getChildAt(current).setVisibility(VISIBLE);
		notifyIndicator();
	}

	private void notifyIndicator() {
		if (indicator != null && adapter != null) {
			indicator.onSwitched(current, adapter.getCount());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return detector.onTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
		return true;
	}
}
