/*
 * Shows a result screen with one button that only closes the activity and goes back to the
 * previous screen.
 */
package norrira.com.cn.zhxq.activity.grzx;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;

/**
 * 认证个人信息
 * 
 */
public class RzgrxxResultActivity extends ActivityFrame {
	/** 找大妈 */
	private Button btn_zdl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		AppendMainBody(R.layout.zhxq_grzx_rzgrxx_result);
		initView();
		initListener();
	}

	private void initView() {
		btn_zdl = (Button) findViewById(R.id.btn_zdl);
	}

	private void initListener() {
		btn_zdl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// No result is set, so the caller gets the default cancelled result.
				finish();
			}
		});
	}
}
