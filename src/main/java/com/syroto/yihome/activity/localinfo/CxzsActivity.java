package com.syroto.yihome.activity.localinfo;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.base.BaseActivity;

/**
 * 出行助手（页面内容由视频功能提供）
 */
public class CxzsActivity extends BaseActivity {

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_localinfo_cxzs);
		getTitleBar().setTitleText("出行助手");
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
