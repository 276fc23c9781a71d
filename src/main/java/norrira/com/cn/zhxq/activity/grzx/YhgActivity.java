package norrira.com.cn.zhxq.activity.grzx;

import android.os.Bundle;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;

/**
 * 用户规则页
 */
public class YhgActivity extends ActivityFrame {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_grzx_text);
		AppendTitleBody1();
		SetTopBarTitle(getString(R.string.zhxq_grzx_yhg));
		((TextView) findViewById(R.id.tx_content)).setText(R.string.zhxq_grzx_yhg_text);
	}
}
