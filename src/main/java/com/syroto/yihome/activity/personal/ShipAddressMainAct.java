package com.syroto.yihome.activity.personal;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.base.BaseActivity;

/**
 * 收货地址（页面内容由其功能模块提供）
 */
public class ShipAddressMainAct extends BaseActivity {

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_personal_ship_address);
		getTitleBar().setTitleText("收货地址");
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
