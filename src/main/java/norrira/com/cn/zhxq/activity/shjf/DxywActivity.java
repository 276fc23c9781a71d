/*
 * Shows the carrier business menu for one of three carriers and sends the user to the business
 * handling, door-to-door fee collection or fault reporting screen. onCreate reads the carrier type
 * and name from the launching intent, picks the header icon and title from that type, then wires
 * three tiles to start their screens with the same two extras. Whenever one of those screens
 * returns RESULT_OK, the same success notice is shown.
 */
package norrira.com.cn.zhxq.activity.shjf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;

/**
 * 便民业务 - > 电信业务 活动主界面
 */
public class DxywActivity extends ActivityFrame {
	private ImageView iv_sy;// 首页业务图标  
	private LinearLayout ll_wybl, ll_smsf, ll_gzsb;// 业务办理、上门收费、故障申报
	/**
	 * Stays 1 when the launching intent gives no type or gives 0; values other than 1 to 3 are
	 * kept, but then the icon and title are never set.
	 */
	private int ywtype = 1;// 业务类型 1电信业务  2联通业务  3移动业务
	private String name = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_shjf_dxyw);
		AppendTitleBody1();
		// Must run before initView, which reads ywtype to choose the icon and title.
		receiveIntentData();
		initView();
		initListener();
	}
	
	/**
	 * 接收上一个界面传递过来的参数
	 */
	private void receiveIntentData() {
		// 0 is also the default for a missing extra, so an explicit 0 is ignored.
		if (getIntent().getIntExtra("ywtype", 0) != 0) {// 接收上一个界面传递过来的业务类型参数
			ywtype = getIntent().getIntExtra("ywtype", 0);
		}
		if (getIntent().getStringExtra("name") != null) {// 接收上一个界面传递过来的姓名参数
			name = getIntent().getStringExtra("name");
		}
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		ll_wybl = (LinearLayout) findViewById(R.id.ll_wybl);
		ll_smsf = (LinearLayout) findViewById(R.id.ll_smsf);
		ll_gzsb = (LinearLayout) findViewById(R.id.ll_gzsb);
		iv_sy = (ImageView) findViewById(R.id.iv_sy);
		if (ywtype == 1) { //电信
			iv_sy.setBackgroundResource(R.drawable.zhxq_shjf_dxyw_sy);
			SetTopBarTitle(getResources().getString(R.string.zhxq_shjf_dxyw));
		} else if (ywtype == 2) {//联通
			iv_sy.setBackgroundResource(R.drawable.zhxq_shjf_ltyw_sy);
			SetTopBarTitle(getResources().getString(R.string.zhxq_shjf_ltyw));
		} else if (ywtype == 3) {// 移动
			iv_sy.setBackgroundResource(R.drawable.zhxq_shjf_ydyw_sy);
			SetTopBarTitle(getResources().getString(R.string.zhxq_shjf_ydyw));
		}
		
	}
	
	/**
	 * 初始化监听事件
	 */
	private void initListener() {
		
		ll_wybl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DxywActivity.this, DxywYwblActivity.class);
				intent.putExtra("ywtype", ywtype);
				intent.putExtra("name", name);
				// Request codes 1, 2 and 3 tell the three screens apart, though onActivityResult
				// does not check them.
				startActivityForResult(intent, 1);
			}
		});
		
		ll_smsf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DxywActivity.this, DxywSmsfActivity.class);
				intent.putExtra("ywtype", ywtype);
				intent.putExtra("name", name);
				startActivityForResult(intent, 2);
			}
		});
		
		ll_gzsb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DxywActivity.this, DxywGzsbActivity.class);
				intent.putExtra("ywtype", ywtype);
				intent.putExtra("name", name);
				startActivityForResult(intent, 3);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			showCrouton("尊敬的用户，您的信息提交已提交成功，客户经理将火速为您处理，请保持联系方式畅通。");
		}
	}
	
}
