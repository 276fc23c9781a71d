package norrira.com.cn.zhxq.activity.zntc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;

/**
 * 停车服务：地图上的 P 打开，进入我的车辆、访客车辆邀请、月卡、停车账户充值、停车消息、发票
 */
public class TccSetActivity extends ActivityFrame implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_zntc_tcc_set);
		AppendTitleBody1();
		SetTopBarTitle("停车服务");
		int[] ids = { R.id.ll_wdcl, R.id.ll_fkyq, R.id.ll_yk, R.id.ll_cz, R.id.ll_xx, R.id.ll_fp };
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		Class<?> c;
		switch (v.getId()) {
		case R.id.ll_wdcl:
			c = ZntcClglActivity.class;
			break;
		case R.id.ll_fkyq:
			c = TccVipActivity.class;
			break;
		case R.id.ll_yk:
			c = TccYuekajlActivity.class;
			break;
		case R.id.ll_cz:
			c = ZntcRechargeActivity.class;
			break;
		case R.id.ll_xx:
			c = ZntcMessageActivity.class;
			break;
		default:
			c = TccFapiaoActivity.class;
			break;
		}
		startActivity(new Intent(this, c));
	}
}
