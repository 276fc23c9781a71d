package norrira.com.cn.zhxq.activity.shjf;

import android.os.Bundle;

/**
 * 缴费方式：同 PayWayActivity，地址取 useraddress，金额取 totalprice
 */
public class ShjfWayActivity extends PayWayActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("address", getIntent().getStringExtra("useraddress"));
		getIntent().putExtra("money", getIntent().getStringExtra("totalprice"));
		super.onCreate(savedInstanceState);
	}
}
