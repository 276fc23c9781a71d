package norrira.com.cn.zhxq.activity.zntc;

import android.os.Bundle;

import norrira.com.cn.zhxq.base.ActivityFrame;

/**
 * 消费记录
 */
public class ZntcXfjlActivity extends ActivityFrame {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		SetTopBarTitle("消费记录");
	}
}
