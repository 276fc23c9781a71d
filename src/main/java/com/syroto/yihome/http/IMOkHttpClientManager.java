package com.syroto.yihome.http;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import android.os.Handler;
import android.os.Looper;

import norrira.com.cn.net.ServerSetting;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * okhttp 请求管理：表单/文件异步 POST，回调在主线程；会话 cookie 按主机保存。
 * 所有地址经过 ServerSetting.resolve（设置了服务器地址时发往该地址）。
 */
public class IMOkHttpClientManager {
	private static IMOkHttpClientManager mInstance;
	private OkHttpClient mOkHttpClient;
	private Handler mDelivery;

	private IMOkHttpClientManager() {
		final Map<String, List<Cookie>> cookieStore = new HashMap<String, List<Cookie>>();
		mOkHttpClient = new OkHttpClient.Builder()
				.connectTimeout(30, TimeUnit.SECONDS)
				.readTimeout(30, TimeUnit.SECONDS)
				.addInterceptor(new Interceptor() {
					@Override
					public Response intercept(Chain chain) throws IOException {
						Request request = chain.request();
						HttpUrl url = HttpUrl.parse(ServerSetting.resolve(request.url().toString()));
						return chain.proceed(request.newBuilder().url(url).build());
					}
				})
				.cookieJar(new CookieJar() {
					@Override
					public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
						List<Cookie> list = new ArrayList<Cookie>();
						List<Cookie> old = cookieStore.get(url.host());
						if (old != null) {
							for (Cookie c : old) {
								boolean replaced = false;
								for (Cookie n : cookies) {
									replaced |= n.name().equals(c.name());
								}
								if (!replaced) {
									list.add(c);
								}
							}
						}
						list.addAll(cookies);
						cookieStore.put(url.host(), list);
					}

					@Override
					public synchronized List<Cookie> loadForRequest(HttpUrl url) {
						List<Cookie> cookies = cookieStore.get(url.host());
						return cookies != null ? new ArrayList<Cookie>(cookies) : new ArrayList<Cookie>();
					}
				}).build();
		mDelivery = new Handler(Looper.getMainLooper());
	}

	public static synchronized IMOkHttpClientManager getInstance() {
		if (mInstance == null) {
			mInstance = new IMOkHttpClientManager();
		}
		return mInstance;
	}

	/** 表单异步 POST */
	public void postAsyn(String url, Map<String, String> params, ResultCallback<String> callback) {
		FormBody.Builder builder = new FormBody.Builder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				builder.add(entry.getKey(), entry.getValue());
			}
		}
		deliver(new Request.Builder().url(url).post(builder.build()).build(), callback);
	}

	/** 上传文件的异步 POST（multipart） */
	public void postAsynFile(String url, ResultCallback<String> callback, File file, String fileKey, Param... params) throws IOException {
		if (file == null || !file.exists()) {
			throw new IOException("file not found: " + file);
		}
		MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
		if (params != null) {
			for (Param param : params) {
				builder.addFormDataPart(param.key, param.value);
			}
		}
		builder.addFormDataPart(fileKey, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
		deliver(new Request.Builder().url(url).post(builder.build()).build(), callback);
	}

	private void deliver(final Request request, final ResultCallback<String> callback) {
		callback.onBefore(request);
		mOkHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, final IOException e) {
				sendFailed(request, e, callback);
			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					if (!response.isSuccessful()) {
						sendFailed(request, new IOException("HTTP " + response.code()), callback);
						return;
					}
					final String body = response.body().string();
					mDelivery.post(new Runnable() {
						@Override
						public void run() {
							callback.onResponse(body);
							callback.onAfter();
						}
					});
				} catch (IOException e) {
					sendFailed(request, e, callback);
				} finally {
					response.close();
				}
			}
		});
	}

	private void sendFailed(final Request request, final Exception e, final ResultCallback<String> callback) {
		mDelivery.post(new Runnable() {
			@Override
			public void run() {
				callback.onError(request, e);
				callback.onAfter();
			}
		});
	}

	public static abstract class ResultCallback<T> {
		public void onBefore(Request request) {
		}

		public void onAfter() {
		}

		public abstract void onError(Request request, Exception e);

		public abstract void onResponse(T response);
	}

	public static class Param {
		String key;
		String value;

		public Param(String key, String value) {
			this.key = key;
			this.value = value;
		}
	}
}
