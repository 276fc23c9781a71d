package com.syroto.yihome.activity.index.merchant.activity;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.base.BaseActivity;

/**
 * 评价订单（页面内容由其功能模块提供）
 */
public class MerchantOrderFormDesHistoryCommentAct extends BaseActivity {

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_merchant_order_des_comment);
		getTitleBar().setTitleText("评价订单");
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
