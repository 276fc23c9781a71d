package com.syroto.yihome.global;

import android.content.Context;

import com.solbelor.util.ObjectSaveUtil;
import com.syroto.yihome.http.model.UserInfo;

/**
 * 当前登录用户的公共数据（取自登录时保存的 UserInfo；没有时为空字符串）
 */
public class AppCom {

	public static UserInfo getUserData(Context context) {
		UserInfo userInfo = ObjectSaveUtil.readObject(context, UserInfo.class);
		return userInfo != null ? userInfo : new UserInfo();
	}

	public static boolean isLogin(Context context) {
		return YHConstant.isLogin && getUserData(context).getLoginToken() != null;
	}

	/** 用户ID */
	public static String getId(Context context) {
		return text(getUserData(context).getId());
	}

	/** 当前小区ID */
	public static String getGid(Context context) {
		return text(getUserData(context).getUsingGardenId());
	}

	/** 当前房屋ID */
	public static String getHid(Context context) {
		return text(getUserData(context).getUsingHouseId());
	}

	/** 用户名（手机号） */
	public static String getName(Context context) {
		return text(getUserData(context).getUsername());
	}

	private static String text(String s) {
		return s == null ? "" : s;
	}
}
