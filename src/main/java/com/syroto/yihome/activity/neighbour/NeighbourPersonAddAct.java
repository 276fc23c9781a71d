/*
 * Sends a friend request. The target username comes from the launching intent; if it is missing,
 * the screen shows a toast and closes. Tapping the right header button passes the reason text to
 * the Hyphenate contact manager on a background thread. On success it sets the static flag on
 * NeighbourAddFriendAct and finishes this activity on the UI thread. A failure is only printed.
 */
package com.syroto.yihome.activity.neighbour;

import android.view.View;
import android.widget.EditText;

import norrira.com.cn.zhxq.activity.R;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.solbelor.util.manager.ActManager;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.util.YHToastUtil;

public class NeighbourPersonAddAct extends BaseActivity  {
	/**
	 * Stays empty until setOtherOper copies the "username" extra into it, and addContact sends the
	 * request to this name.
	 */
	private String username = "";
	private EditText ed_reason;
	private EditText ed_alias;
	protected void setLayoutAndInit() {
		setContentView(R.layout.neighbour_activity_verification);
	}
	
	protected void initView() {
		
	}

	@Override
	protected void setViewOper() {
		findViewById(R.id.toback).setOnClickListener(this);
		findViewById(R.id.tv_right).setOnClickListener(this);
		ed_reason = (EditText) findViewById(R.id.ed_reason);
		ed_alias = (EditText) findViewById(R.id.ed_alias);
		
	}

	@Override
	protected void setOtherOper() {
		if(getIntent().getStringExtra("username")!=null) {
			username = getIntent().getStringExtra("username");
		} else {
			YHToastUtil.YIHOMEToast(context, "数据异常!");
			closeAct();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_right:
			final String reason = ed_reason.getText().toString();
			// addContact throws a checked exception and is called here off the UI thread.
			new Thread(new Runnable() {
				public void run() {
					try {
						EMClient.getInstance().contactManager().addContact(username, reason);
						NeighbourAddFriendAct.bool  = true;
						// The finish is posted back to the UI thread because this callback runs on
						// the worker thread.
						runOnUiThread(new Runnable() {
							public void run() {
								ActManager.getAppManager().finishActivity(NeighbourPersonAddAct.class);
							}
						});
					} catch (HyphenateException e) {
						e.printStackTrace();
					}
				}
			}).start();
			break;
		}
		
	}
}
