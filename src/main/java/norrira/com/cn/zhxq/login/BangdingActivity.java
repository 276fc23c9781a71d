/*
 * Shows a two-button screen for linking an account: one button starts Register3Activity and the
 * other starts LoginGuanlianActivity, both for a result under request code 1. When either one
 * returns result code 10000, this screen passes that code and its Intent on to its own caller and
 * closes. The outcome of registering or linking therefore reaches whoever opened this screen.
 */
package norrira.com.cn.zhxq.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.widget.fbutton.FButton;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;

/**
 * 
 * 关联账户
 */
public class BangdingActivity extends ActivityFrame implements AlertDialogPopupWindow.OnActionSheetSelected {
	private FButton btn_zc, btn_gl;
	private final int REGISTER_CODE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_bangding);
		AppendTitleBody1();
		SetTopBarTitle("关联账户");
		initView();
		initListener();
	}

	private void initView() {
		btn_zc = (FButton) findViewById(R.id.btn_zc);
		btn_gl = (FButton) findViewById(R.id.btn_gl);
	}

	private void initListener() {
		btn_zc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OpenActivityForResult(Register3Activity.class, REGISTER_CODE);
			}
		});

		btn_gl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OpenActivityForResult(LoginGuanlianActivity.class, REGISTER_CODE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, so a 10000 from either button is relayed the same way.
		// Any other result code leaves this screen open.
		if (resultCode == 10000) {
			setResult(10000, data);
			finish();
		}
	}

	@Override
	public void onClick(int whichButton) {
		
		
	}
}
