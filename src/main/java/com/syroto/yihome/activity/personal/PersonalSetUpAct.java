/*
 * Settings screen of the personal center. Three rows open the password, about and feedback
 * screens, and the logout row opens a confirmation sheet. Confirming the sheet calls postList,
 * which sends the logout request. On success it wipes the local login state, unbinds the push
 * alias, logs out of chat and returns to the login screen.
 */
package com.syroto.yihome.activity.personal;

import android.content.Intent;
import android.view.View;

import norrira.com.cn.zhxq.activity.R;

import com.hyphenate.chat.EMClient;
import com.igexin.sdk.PushManager;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;
import com.syroto.yihome.activity.main.LoginAct;
import com.syroto.yihome.activity.openclose.bean.KmgmZYFHBean;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.YHAppConfig;
import com.syroto.yihome.global.YHConstant;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.http.model.UserInfo;
import com.syroto.yihome.util.YHToastUtil;
import com.solbelor.util.ObjectSaveUtil;
import com.solbelor.util.SharedPreferencesUtil;

import okhttp3.Request;

/**
 * 个人中心-设置
 */
public class PersonalSetUpAct extends BaseActivity implements AlertDialogPopupWindow.OnActionSheetSelected{

	private KmgmZYFHBean zyfhBean;
	/**
	 * Preferences file that holds the saved username and password; logout reads the username from
	 * it and then blanks both.
	 */
	private String fileName = "logindata";
	
	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_personal_setup);
		getTitleBar().setTitleText("设置");
		setToBack();
	}
	
	@Override
	protected void initView() {
		// The activity itself is the listener, so these clicks arrive in onClick(View).
		findViewById(R.id.personal_setup_about).setOnClickListener(this);
		findViewById(R.id.personal_setup_opinion).setOnClickListener(this);
		findViewById(R.id.personal_setup_modify).setOnClickListener(this);
		findViewById(R.id.personal_setup_cancellation).setOnClickListener(this);
	}

	@Override
	protected void setViewOper() {
	}

	@Override
	protected void setOtherOper() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_setup_modify:		//修改密码
			startAct(PersonalPasswordAct.class);
			break;
		case R.id.personal_setup_cancellation:		//注销账号
			// The 3 passed here is the only value onClick(int) acts on; any other button value
			// falls through to the default and does nothing.
			AlertDialogPopupWindow.showSheet(context, this, "是否注销登录？", 3, -100, "注销", "返回", "温馨提示");
			break;
		case R.id.personal_setup_about:		//关于
			startAct(PersonalAboutAct.class);
			break;
		case R.id.personal_setup_opinion:		//意见反馈
			startAct(PersonalFeedbackAct.class);
			break;
		}
	}

	@Override
	public void onClick(int whichButton) {
		switch (whichButton) {
		case 3:
			postList();
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * 注销
	 */
	public void postList() {
		// Read before the request because a successful logout clears the stored username, and the
		// push alias unbind still needs the old value.
		final String userStr = SharedPreferencesUtil.readUserName(context, fileName, "username");
		// Unlike the repair screen's requests, this one sends no parameter map.
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.community-service.example/user/logout.htm", new YHResultCallback<String>(context) {
					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
					}

					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						try {
							// A null bean or any exception thrown in this block is caught and only
							// printed, so the user stays logged in.
							zyfhBean = (KmgmZYFHBean) YHResponse.getResult(context, response, KmgmZYFHBean.class);
							if (zyfhBean.isSuccess()) {
								// Local state is reset in sequence: the login flag is turned off,
								// an empty UserInfo is saved over the stored one, the credentials
								// are blanked, and then LOGONSUCCESS is broadcast so that
								// receivers can react.
								YHConstant.isLogin = false;
								UserInfo baseInfo = new UserInfo();
								ObjectSaveUtil.saveObject(context, baseInfo);
								SharedPreferencesUtil.saveSharedPreferences(context, fileName, "username", "");
								SharedPreferencesUtil.saveSharedPreferences(context, fileName,"password", "");
								Intent intent = new Intent(YHConstant.LOGONSUCCESS);
								sendBroadcast(intent);						
								
								/** 解绑别名推送 */
				                PushManager.getInstance().unBindAlias(PersonalSetUpAct.this, userStr, true);
								
								/** 环信--退出 */
								EMClient.getInstance().logout(true);
				                // Cleared after the chat logout so that the app config no longer
				                // names a current user.
				                YHAppConfig.getInstance().setCurrentUserName("");
																
								// Starts the login screen with request code 10086 before this
								// screen closes itself.
								startAct(LoginAct.class, 10086);
								closeAct();
								YHToastUtil.YIHOMEToast(context,"已注销");
							} else {
								// 请求失败提醒
								YHToastUtil.YIHOMEToast(context,zyfhBean.getMsg());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Request request, Exception e) {
						super.onError(request, e);
						e.printStackTrace();
					}
				});
	}
}
