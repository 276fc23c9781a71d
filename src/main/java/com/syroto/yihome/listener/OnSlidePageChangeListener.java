/*
 * Auto-advances a ViewPager banner and keeps a row of dot indicators in step with the selected
 * page. The constructor builds one dot per page and marks page 0, and onPageSelected then marks
 * the current dot. onActivityStart starts a timer whose ticks post a message to the handler, which
 * moves to the next page. onActivityStop shuts the timer down, so the two calls belong in pairs.
 */
package com.syroto.yihome.listener;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import norrira.com.cn.zhxq.activity.R;

import com.solbelor.util.DpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class OnSlidePageChangeListener implements ViewPager.OnPageChangeListener {

	private List<ImageView> indicatorImages;
	private ViewPager viewPager;
	private static final int WHAT_CHANGE_PAGE = 1;
	private ScheduledExecutorService executorService;
	/**
	 * Handler(Callback) binds to the Looper of the constructing thread, so build this listener on
	 * the UI thread so that setCurrentItem runs there.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_CHANGE_PAGE:
				if (viewPager != null && viewPager.getAdapter() != null) {
					int curr = viewPager.getCurrentItem();
					curr++;
					// Wraps to the first page at the end: with 4 pages and current item 3, curr
					// becomes 4, fails the test, and page 0 is shown.
					if (curr < viewPager.getAdapter().getCount()) {
						viewPager.setCurrentItem(curr, true);
					} else {
						viewPager.setCurrentItem(0, true);
					}
				}
				break;

			default:
				break;
			}
			return false;
		}

	});

	public OnSlidePageChangeListener(ViewPager viewPager, LinearLayout indicatorContainer, int pageSize) {
		this.viewPager = viewPager;
		indicatorImages = new ArrayList<ImageView>();
		indicatorContainer.removeAllViews();
		// pageSize should equal the adapter count, because onPageSelected marks dot i only for
		// position i, so a page beyond pageSize marks no dot.
		for (int i = 0; i < pageSize; i++) {
			ImageView dotView = new ImageView(viewPager.getContext());
			LinearLayout.LayoutParams params;
			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			params.leftMargin = DpUtil.dp2px(viewPager.getContext(), 3);
			indicatorContainer.addView(dotView, i, params);
			indicatorImages.add(i, dotView);
		}
		onPageSelected(0);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < indicatorImages.size(); i++) {
			if (i == position) {
				indicatorImages.get(i).setImageResource(
						R.drawable.ic_indicator_normal);
			} else {
				indicatorImages.get(i).setImageResource(
						R.drawable.ic_indicator_active);
			}
		}
	}

	public void onActivityStart() {
		executorService = Executors.newSingleThreadScheduledExecutor();
		// The first tick comes after 3 seconds, then every 5 seconds, on the executor's own
		// thread, which only posts a message.
		executorService.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				handler.obtainMessage(WHAT_CHANGE_PAGE).sendToTarget();
			}
		}, 3, 5, TimeUnit.SECONDS);
	}

	public void onActivityStop() {
		if (executorService != null) {
			executorService.shutdown();
		}
	}

}
