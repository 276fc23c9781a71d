/*
 * Stand-in for the gridpasswordview widget (com.jungly.gridpasswordview.GridPasswordView, not on Maven Central):
 * one text field instead of a grid of boxes; it keeps the characters typed or set and gives them back.
 */
package com.jungly.gridpasswordview;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

public class GridPasswordView extends EditText {

	private boolean visible;

	public GridPasswordView(Context context) {
		super(context);
		setPasswordVisibility(false);
	}

	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPasswordVisibility(false);
	}

	public void setPasswordVisibility(boolean visible) {
		this.visible = visible;
		setInputType(visible ? InputType.TYPE_CLASS_TEXT
				: InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}

	public void setPasswordType(PasswordType passwordType) {
		if (passwordType == PasswordType.TEXTVISIBLE) {
			setPasswordVisibility(true);
		} else if (passwordType == PasswordType.NUMBER) {
			setInputType(InputType.TYPE_CLASS_NUMBER | (visible ? 0 : InputType.TYPE_NUMBER_VARIATION_PASSWORD));
		}
	}

	public String getPassWord() {
		return getText().toString();
	}

	public void setPassword(String password) {
		setText(password);
	}
}
