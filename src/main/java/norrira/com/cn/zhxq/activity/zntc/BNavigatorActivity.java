package norrira.com.cn.zhxq.activity.zntc;

import android.os.Bundle;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;

/**
 * 导航界面：百度导航规划好路线后打开（configParams 为导航参数）
 */
public class BNavigatorActivity extends ActivityFrame {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_zntc_bnavigator);
		AppendTitleBody1();
		SetTopBarTitle("导航");
		Bundle b = getIntent().getExtras();
		if (b != null) {
			((TextView) findViewById(R.id.tv_route)).setText(b.getString("start_name", "") + " → " + b.getString("end_name", ""));
		}
	}
}
