/* Stand-in for Hyphenate's EaseUI demo library (EaseBaseActivity): the chat screens' base activity, here the yihome BaseActivity. */
package com.hyphenate.litedemo.ui;

import com.syroto.yihome.base.BaseActivity;

/**
 * 聊天界面的 Activity 基类（环信 EaseUI 的基类，这里是谊家的 BaseActivity：子类在 onCreate 里自己设置布局）
 */
public class EaseBaseActivity extends BaseActivity {

	@Override
	protected void setLayoutAndInit() {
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
