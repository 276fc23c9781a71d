package com.syroto.yihome.activity.openclose.activity;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.base.BaseActivity;

/**
 * 访客通行（页面内容由开门功能提供）
 */
public class KmgmYiyVisitorAct extends BaseActivity {

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_openclose_visitor);
		getTitleBar().setTitleText("访客通行");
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
