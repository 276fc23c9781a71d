package com.syroto.yihome.common;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import android.content.Context;

import com.syroto.yihome.http.IMOkHttpClientManager;

/**
 * 谊家接口请求入口（表单 POST、文件上传）
 */
public class YHHttpFrameExtend {

	public static void okHttpPostAsyn(Context context, String url, ConcurrentHashMap<String, String> params,
			IMOkHttpClientManager.ResultCallback<String> callback) {
		IMOkHttpClientManager.getInstance().postAsyn(url, params, callback);
	}

	public static void okHttpPostAsyn(Context context, String url, IMOkHttpClientManager.ResultCallback<String> callback) {
		IMOkHttpClientManager.getInstance().postAsyn(url, null, callback);
	}

	public static void okHttpPostAsynFile(Context context, String url, IMOkHttpClientManager.ResultCallback<String> callback,
			File file, String fileKey, IMOkHttpClientManager.Param[] params) throws IOException {
		IMOkHttpClientManager.getInstance().postAsynFile(url, callback, file, fileKey, params);
	}
}
