package com.solbelor.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.solbelor.view.AbTitleBar;

/**
 * Activity 基类：标题栏在上，内容在下
 */
public class BActivity extends FragmentActivity {
	private RelativeLayout ab_base;
	private AbTitleBar mAbTitleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mAbTitleBar = new AbTitleBar(this);
		mAbTitleBar.setId(View.generateViewId());
		ab_base = new RelativeLayout(this);
		ab_base.addView(mAbTitleBar);
		super.onCreate(savedInstanceState);
	}

	public AbTitleBar getTitleBar() {
		return mAbTitleBar;
	}

	/** 标题栏下面放入内容布局 */
	public void setAbContentView(int resId) {
		View content = LayoutInflater.from(this).inflate(resId, ab_base, false);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.BELOW, mAbTitleBar.getId());
		ab_base.addView(content, params);
		setContentView(ab_base);
	}
}
