package norrira.com.cn.zhxq.activity.zntc;

import android.os.Bundle;

import norrira.com.cn.zhxq.base.ActivityFrame;

/**
 * 智能停车
 */
public class TccListActivity extends ActivityFrame {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		SetTopBarTitle("智能停车");
	}
}
