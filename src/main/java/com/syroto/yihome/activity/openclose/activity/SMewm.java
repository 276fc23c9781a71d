package com.syroto.yihome.activity.openclose.activity;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.base.BaseActivity;

/**
 * 扫一扫（页面内容由开门功能提供）
 */
public class SMewm extends BaseActivity {

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_openclose_smewm);
		getTitleBar().setTitleText("扫一扫");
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
