package com.syroto.yihome.activity.myservice;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.base.BaseActivity;

/**
 * 办事指南（页面内容由其功能模块提供）
 */
public class MyServiceStyleAct extends BaseActivity {

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_myservice_style);
		getTitleBar().setTitleText("办事指南");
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
