package com.syroto.yihome.imageload;

import java.io.IOException;
import java.io.InputStream;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import norrira.com.cn.net.ServerSetting;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 图片加载（地址经过 ServerSetting.resolve）
 */
public class YHImageLoadUtil {

	public static void loadImage(String url, ImageView imageView) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Picasso.with(imageView.getContext()).load(ServerSetting.resolve(url)).into(imageView);
	}

	/** 头像 */
	public static void loadImageHead(String url, ImageView imageView) {
		loadImage(url, imageView);
	}

	/** 同步加载（不要在主线程调用） */
	public static Bitmap loadImage(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		try {
			Response response = new OkHttpClient().newCall(new Request.Builder().url(ServerSetting.resolve(url)).build()).execute();
			try {
				InputStream in = response.body().byteStream();
				return BitmapFactory.decodeStream(in);
			} finally {
				response.close();
			}
		} catch (IOException | IllegalArgumentException e) {
			return null;
		}
	}
}
