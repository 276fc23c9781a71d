package com.solbelor.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标题栏：左边返回图标，中间标题
 */
public class AbTitleBar extends LinearLayout {
	private ImageView logoView;
	private TextView titleTextBtn;

	public AbTitleBar(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		logoView = new ImageView(context);
		logoView.setContentDescription("返回");
		titleTextBtn = new TextView(context);
		addView(logoView);
		addView(titleTextBtn, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	public ImageView getLogoView() {
		return logoView;
	}

	public void setLogo(int resId) {
		logoView.setBackgroundResource(resId);
	}

	public void setTitleBarBackground(int resId) {
		setBackgroundResource(resId);
	}

	public void setTitleTextSize(int size) {
		titleTextBtn.setTextSize(size);
	}

	public TextView getTitleTextButton() {
		return titleTextBtn;
	}

	public void setTitleBarGravity(int gravity1, int gravity2) {
		titleTextBtn.setGravity(gravity2);
	}

	public void setTitleText(String text) {
		titleTextBtn.setText(text);
	}
}
