package norrira.com.cn.zhxq.activity.mall;

import android.os.Bundle;

import norrira.com.cn.zhxq.base.ActivityFrame;

/**
 * 网上商城
 */
public class MallActivity extends ActivityFrame {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		SetTopBarTitle("网上商城");
	}
}
