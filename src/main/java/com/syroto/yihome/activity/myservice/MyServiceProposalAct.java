package com.syroto.yihome.activity.myservice;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.base.BaseActivity;

/**
 * 投诉建议（页面内容由其功能模块提供）
 */
public class MyServiceProposalAct extends BaseActivity {

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_myservice_proposal);
		getTitleBar().setTitleText("投诉建议");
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
