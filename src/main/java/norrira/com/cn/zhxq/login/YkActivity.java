/*
 * Builds a screen inside the shared ActivityFrame shell. It loads the zhxq_login layout as the
 * body, adds a title bar, and sets the title from a string resource. It then attaches click
 * listeners to two selection rows and a confirm button.
 */
package norrira.com.cn.zhxq.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;

public class YkActivity extends ActivityFrame {
	private TextView tv_choose_city;
	private TextView tv_choose_xq;
	private RelativeLayout rl_choose_city;
	private RelativeLayout rl_choose_xq;
	private Button btn_ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_login);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_login_yk));
		
		// initView must run before initListener, because the listeners are attached to the views
		// it looks up, and the other order would leave those fields null when setOnClickListener
		// is called.
		initView();
		initListener();

	}
	
	private void initView(){
		rl_choose_city = (RelativeLayout) findViewById(R.id.rl_choose_city);
		rl_choose_xq = (RelativeLayout) findViewById(R.id.rl_choose_xq);
		tv_choose_city = (TextView) findViewById(R.id.tv_choose_city);
		tv_choose_xq = (TextView) findViewById(R.id.tv_choose_xq);
		btn_ok = (Button) findViewById(R.id.btn_ok);
	}
	
	private void initListener(){
		rl_choose_city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		rl_choose_xq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

}
