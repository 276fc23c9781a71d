package norrira.com.cn.zhxq.login;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import norrira.com.cn.net.ServerSetting;
import norrira.com.cn.zhxq.util.LogMgr;

/**
 * QQ 登录用到的提示和图片下载
 */
public class Util {

	private static Dialog mProgressDialog;

	public static void showResultDialog(Context context, String msg, String title) {
		if (msg == null) {
			return;
		}
		new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setNegativeButton("知道了", null).create().show();
	}

	public static void toastMessage(final Activity activity, final String message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void dismissDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/** 下载图片，失败时为 null（在后台线程调用） */
	public static Bitmap getbitmap(String imageUri) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(ServerSetting.resolve(imageUri)).openConnection();
			try (InputStream is = conn.getInputStream()) {
				return BitmapFactory.decodeStream(is);
			}
		} catch (Exception e) {
			LogMgr.showLog("getbitmap " + imageUri + ": " + e);
			return null;
		}
	}
}
