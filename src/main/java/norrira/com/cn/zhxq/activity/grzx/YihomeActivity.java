package norrira.com.cn.zhxq.activity.grzx;

import android.os.Bundle;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;

/**
 * 谊家介绍页
 */
public class YihomeActivity extends ActivityFrame {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_grzx_text);
		AppendTitleBody1();
		SetTopBarTitle(getString(R.string.zhxq_grzx_yihome));
		((TextView) findViewById(R.id.tx_content)).setText(R.string.zhxq_grzx_yihome_text);
	}
}
