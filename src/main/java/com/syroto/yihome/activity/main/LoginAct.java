package com.syroto.yihome.activity.main;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.igexin.sdk.PushManager;
import com.solbelor.encrypt.MD5Util;
import com.solbelor.util.ObjectSaveUtil;
import com.solbelor.util.SharedPreferencesUtil;
import com.syroto.yihome.activity.main.model.LoginActBean;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.YHAppConfig;
import com.syroto.yihome.global.YHConstant;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.http.model.UserInfo;
import com.syroto.yihome.util.ClearEditText;
import com.syroto.yihome.util.YHToastUtil;

import okhttp3.Request;

/**
 * 登录
 */
public class LoginAct extends BaseActivity {

	public interface OnLoginAct {
		void onSetView(int position);
	}

	private ClearEditText userName, passWord;
	private CheckBox cb_auto;
	private ListView lv_users;
	private List<LoginActBean> users = new ArrayList<LoginActBean>();
	private String username, password;
	private String fileName = "logindata";

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_login);
		getTitleBar().setTitleText("登录");
		setToBack();
	}

	@Override
	protected void initView() {
		userName = (ClearEditText) findViewById(R.id.login_username);
		passWord = (ClearEditText) findViewById(R.id.login_password);
		cb_auto = (CheckBox) findViewById(R.id.cb_auto_login);
		lv_users = (ListView) findViewById(R.id.login_user_list);
		((Button) findViewById(R.id.login_sure)).setOnClickListener(this);
		((TextView) findViewById(R.id.login_regist)).setOnClickListener(this);
		((TextView) findViewById(R.id.login_forget)).setOnClickListener(this);
	}

	@Override
	protected void setViewOper() {
		// 登录过的账号
		String saved = SharedPreferencesUtil.readUserName(context, fileName, "username");
		if (!TextUtils.isEmpty(saved)) {
			users.add(new LoginActBean(saved));
			userName.setText(saved);
		}
		lv_users.setAdapter(new LoginAdapter(context, users));
		LoginAdapter.setOnLoginAct(new OnLoginAct() {
			@Override
			public void onSetView(int position) {
				userName.setText(users.get(position).getUsername());
			}
		});
		cb_auto.setChecked("Y".equals(getSharedPreferences("login_isZD_save", MODE_PRIVATE).getString("ISZD", "")));
	}

	@Override
	protected void setOtherOper() {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.login_regist:
			startAct(RegistAct.class);
			break;
		case R.id.login_forget:
			startAct(LoginForgetAct.class);
			break;
		case R.id.login_sure:
			username = userName.getText().toString().trim();
			password = passWord.getText().toString().trim();
			if ("".equals(username)) {
				YHToastUtil.YIHOMEToast(context, "请输入您的用户名");
			} else if ("".equals(password)) {
				YHToastUtil.YIHOMEToast(context, "请输入密码");
			} else {
				String szImei = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
				if (szImei == null || "".equals(szImei)) {
					if (YHAppConfig.hashMap.get("szImei") == null) {
						YHAppConfig.hashMap.put("szImei", UUID.randomUUID().toString());
					}
					szImei = YHAppConfig.hashMap.get("szImei").toString();
				}
				password = MD5Util.getMd5Value(password);
				mapParam.clear();
				mapParam.put("username", username);
				mapParam.put("password", password);
				mapParam.put("deviceVersion", Build.MODEL + "");
				mapParam.put("osVersion", Build.VERSION.RELEASE + "");
				mapParam.put("version", "2.0");
				mapParam.put("osType", "1");
				mapParam.put("deviceNum", szImei);
				postLogin(mapParam);
			}
			break;
		default:
			break;
		}
	}

	public void postLogin(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.app-server.example/user/login.htm", mapParam,
				new YHResultCallback<String>(context) {
					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						try {
							UserInfo baseInfo = YHResponse.getResult(context, response, UserInfo.class);
							if (baseInfo.isSuccess()) {
								YHConstant.isLogin = true;
								ObjectSaveUtil.saveObject(context, baseInfo);// 用户信息保存在文件
								SharedPreferencesUtil.saveSharedPreferences(context, fileName, "username", username);
								SharedPreferencesUtil.saveSharedPreferences(context, fileName, "password", password);
								SharedPreferencesUtil.saveSharedPreferences(context, "login_isJM_save", "JM", "Y");
								SharedPreferencesUtil.saveSharedPreferences(context, "login_isZD_save", "ISZD", cb_auto.isChecked() ? "Y" : "");
								PushManager.getInstance().bindAlias(context, username);// 个推设置别名
								EMClient.getInstance().login(username, MD5Util.getMd5Value(password), new EMCallBack() {
									@Override
									public void onSuccess() {
										EMClient.getInstance().groupManager().loadAllGroups();
										EMClient.getInstance().chatManager().loadAllConversations();
										YHAppConfig.getInstance().setCurrentUserName(username);
									}

									@Override
									public void onProgress(int progress, String status) {
									}

									@Override
									public void onError(int code, String message) {
										YHAppConfig.getInstance().setCurrentUserName("");
									}
								});
								sendBroadcast(new Intent(YHConstant.LOGONSUCCESS));
								setResult(RESULT_OK);
								closeAct();
							} else {
								baseInfo.toastShow(context, "登录失败");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Request request, Exception e) {
						super.onError(request, e);
					}
				});
	}
}
