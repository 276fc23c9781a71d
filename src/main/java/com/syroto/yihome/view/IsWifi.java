package com.syroto.yihome.view;

import android.content.Context;

import com.solbelor.util.AppUtil;

/**
 * 网络是否可用
 */
public class IsWifi {
	public static boolean isNetworkAvailable(Context context) {
		return AppUtil.isNetworkAvailable(context);
	}
}
