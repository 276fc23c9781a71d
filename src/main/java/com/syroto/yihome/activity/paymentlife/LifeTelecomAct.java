package com.syroto.yihome.activity.paymentlife;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.base.BaseActivity;

/**
 * 话费充值（页面内容由其功能模块提供）
 */
public class LifeTelecomAct extends BaseActivity {

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_paymentlife_telecom);
		getTitleBar().setTitleText("话费充值");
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
