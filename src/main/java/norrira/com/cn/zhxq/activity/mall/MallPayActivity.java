package norrira.com.cn.zhxq.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.shjf.PayWayActivity;
import norrira.com.cn.zhxq.base.ActivityFrame;

/**
 * 订单支付：显示订单号和金额，去支付（选支付方式），支付成功后以 10004 返回
 */
public class MallPayActivity extends ActivityFrame {

	private String money, id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_mall_pay);
		AppendTitleBody1();
		SetTopBarTitle("订单支付");
		money = getIntent().getStringExtra("money");
		id = getIntent().getStringExtra("id");
		((TextView) findViewById(R.id.tx_sn)).setText(id);
		((TextView) findViewById(R.id.tx_money)).setText("￥" + money);
		findViewById(R.id.tx_pay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MallPayActivity.this, PayWayActivity.class);
				intent.putExtra("title", "商城订单" + id);
				intent.putExtra("address", "");
				intent.putExtra("money", money);
				startActivityForResult(intent, 1);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			showCrouton("支付成功");
			setResult(10004);
			finish();
		}
	}
}
