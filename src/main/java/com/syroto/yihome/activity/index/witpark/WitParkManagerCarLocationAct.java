package com.syroto.yihome.activity.index.witpark;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.base.BaseActivity;

/**
 * 寻车（页面内容由其功能模块提供）
 */
public class WitParkManagerCarLocationAct extends BaseActivity {

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_witpark_manager_car_location);
		getTitleBar().setTitleText("寻车");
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
