package com.syroto.yihome.activity.index.merchant.activity;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.base.BaseActivity;

/**
 * 订单详情（页面内容由其功能模块提供）
 */
public class MerchantOrderFormDesContinueAct extends BaseActivity {

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_merchant_order_des_continue);
		getTitleBar().setTitleText("订单详情");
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
