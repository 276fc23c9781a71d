package norrira.com.cn.zhxq.activity.grzx;

import android.os.Bundle;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.YqfkInfo;

/**
 * 邀请访客详情：访客、来访目的、进出次数、有效期、访客密码和小区地址
 */
public class YqfkDetailActivity extends ActivityFrame {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_grzx_yqfk_detail);
		AppendTitleBody1();
		SetTopBarTitle("访客详情");
		YqfkInfo info = (YqfkInfo) getIntent().getSerializableExtra("yqfkinfo");
		if (info != null) {
			((TextView) findViewById(R.id.tv_fkxm)).setText(info.getName() + " " + info.getSex());
			((TextView) findViewById(R.id.tv_lfmd)).setText(info.getPurpose());
			((TextView) findViewById(R.id.tv_jccs)).setText("0".equals(info.getNumber()) ? "不限" : info.getNumber() + "次");
			((TextView) findViewById(R.id.tv_yxq)).setText(info.getDaytime() + "天");
			((TextView) findViewById(R.id.tv_code)).setText(info.getCode());
		}
		((TextView) findViewById(R.id.tv_address)).setText(getIntent().getStringExtra("address"));
	}
}
