package norrira.com.cn.zhxq.activity.zntc;

import android.os.Bundle;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;

/**
 * 帮助/说明页：标题 title，正文 text
 */
public class ZntcBangzhuActivity extends ActivityFrame {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_zntc_bangzhu);
		AppendTitleBody1();
		SetTopBarTitle(getIntent().getStringExtra("title"));
		((TextView) findViewById(R.id.tx_content)).setText(getIntent().getStringExtra("text"));
	}
}
