package com.syroto.yihome.activity.index.merchant.activity;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.base.BaseActivity;

/**
 * 店铺（页面内容由其功能模块提供）
 */
public class MerchantMainShopAct extends BaseActivity {

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_merchant_main_shop);
		getTitleBar().setTitleText("店铺");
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
