package com.syroto.yihome.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 带清除功能的输入框
 */
public class ClearEditText extends EditText {
	public ClearEditText(Context context) {
		super(context);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
