package com.syroto.yihome.activity.personal;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.base.BaseActivity;

/**
 * 账单明细（页面内容由其功能模块提供）
 */
public class WalletDetailAct extends BaseActivity {

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_personal_wallet_detail);
		getTitleBar().setTitleText("账单明细");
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
