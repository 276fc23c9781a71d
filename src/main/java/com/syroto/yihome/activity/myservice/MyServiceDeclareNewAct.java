package com.syroto.yihome.activity.myservice;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.base.BaseActivity;

/**
 * 自助申报（页面内容由其功能模块提供）
 */
public class MyServiceDeclareNewAct extends BaseActivity {

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_myservice_declare_new);
		getTitleBar().setTitleText("自助申报");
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
