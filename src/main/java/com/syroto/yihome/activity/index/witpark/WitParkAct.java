package com.syroto.yihome.activity.index.witpark;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.base.BaseActivity;

/**
 * 智慧停车（页面内容由其功能模块提供）
 */
public class WitParkAct extends BaseActivity {

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_witpark_main);
		getTitleBar().setTitleText("智慧停车");
		setToBack();
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void setViewOper() {
	}

	@Override
	protected void setOtherOper() {
	}
}
