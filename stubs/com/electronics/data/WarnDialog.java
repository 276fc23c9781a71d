/*
 * Stand-in for the DongDong SDK demo's warning dialogs (com.electronics.data), which cannot be had here: a doorbell
 * calling while the app is open, and a device error.
 */
package com.electronics.data;

import java.util.ArrayList;

import android.app.AlertDialog;
import android.content.Context;

import com.ddclient.DongSDK.DongCallback;
import com.ddclient.MobileClientLib.InfoDevice;

public class WarnDialog {
	public static void applicationBroughtWarn(Context context, DongCallback.DongAccountCallback callback,
			ArrayList<InfoDevice> list, boolean show) {
		if (show) {
			new AlertDialog.Builder(context).setMessage("门铃呼叫").setPositiveButton("确定", null).show();
		}
	}

	public static void showDialog(Context context, String title, int errNo) {
		new AlertDialog.Builder(context).setTitle(title).setMessage("设备错误：" + errNo).setPositiveButton("确定", null).show();
	}
}
