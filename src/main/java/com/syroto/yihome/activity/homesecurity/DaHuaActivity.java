package com.syroto.yihome.activity.homesecurity;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.base.BaseActivity;

/**
 * 家庭安防（页面内容由视频功能提供）
 */
public class DaHuaActivity extends BaseActivity {

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_homesecurity_dahua);
		getTitleBar().setTitleText("家庭安防");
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
