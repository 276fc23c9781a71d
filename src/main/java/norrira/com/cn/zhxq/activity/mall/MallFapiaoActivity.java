/*
 * Lets the user choose a type ("个人" or "公司") and a content option and edit a top text, then writes
 * the choices straight into static fields of MallEndActivity instead of returning an Intent
 * result. onCreate binds the views, pre-fills ed_top from the "top" extra, then wires the click
 * listeners. Choosing tx_zhi or tx_dian sets type and swaps the highlight between the two views.
 * Submit stores the edited text in MallEndActivity.top and closes the screen.
 */
package norrira.com.cn.zhxq.activity.mall;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;

public class MallFapiaoActivity extends ActivityFrame {
	private EditText ed_top;
	private TextView tx_zhi, tx_dian, tx_mx, tx_submit;
	/**
	 * Local default only: MallEndActivity.type changes only when a type option is clicked, so
	 * leaving without a click keeps its earlier value.
	 */
	private String type = "个人";
	private String content = "商品明细";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.mall_fapiao);
		AppendTitleBody1();
		SetTopBarTitle("发票信息");
		initView();
		// Must run after initView, since it writes into ed_top.
		receiveIntentData();
		initListener();
	}

	private void initView() {
		ed_top = (EditText) findViewById(R.id.ed_top);
		tx_zhi = (TextView) findViewById(R.id.tx_zhi);
		tx_dian = (TextView) findViewById(R.id.tx_dian);
		tx_mx = (TextView) findViewById(R.id.tx_mx);
		tx_submit = (TextView) findViewById(R.id.tx_submit);
	}

	private void initListener() {
		tx_zhi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				type = "个人";
				MallEndActivity.type = type;
				tx_zhi.setTextColor(getResources().getColor(R.color.RAD));
				tx_zhi.setBackgroundResource(R.color.zhxq_mall_red);
				tx_dian.setTextColor(getResources().getColor(R.color.gray));
				tx_dian.setBackgroundResource(R.color.zhxq_mall_black);
			}
		});
		
		tx_dian.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				type = "公司";
				MallEndActivity.type = type;
				tx_dian.setTextColor(getResources().getColor(R.color.RAD));
				tx_dian.setBackgroundResource(R.color.zhxq_mall_red);
				tx_zhi.setTextColor(getResources().getColor(R.color.gray));
				tx_zhi.setBackgroundResource(R.color.zhxq_mall_black);
			}
		});
		
		// There is only one content option, so this highlight is never cleared.
		tx_mx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				content = "商品明细";
				MallEndActivity.content = content;
				tx_mx.setTextColor(getResources().getColor(R.color.RAD));
				tx_mx.setBackgroundResource(R.color.zhxq_mall_red);
			}
		});
		
		tx_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Double-quote characters are stripped before storing; the caller reads this
				// static field because finish() returns no result.
				MallEndActivity.top = ed_top.getText().toString().replace("\"", "").replace("", "").toString();
				finish();
			}
		});
	}
	
	private void receiveIntentData() {
		// Without a "top" extra, the edit box keeps its layout text.
		if(getIntent().getStringExtra("top") != null) {
			String top = getIntent().getStringExtra("top");
			ed_top.setText(top);
		}
	}
}
