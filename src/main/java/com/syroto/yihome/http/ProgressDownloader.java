package com.syroto.yihome.http;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import norrira.com.cn.net.ServerSetting;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 带进度的断点下载（地址经过 ServerSetting.resolve）
 */
public class ProgressDownloader {
	private final String url;
	private final File destination;
	private final OkHttpClient client;
	private Call call;

	public ProgressDownloader(String url, File destination, final ProgressResponseBody.ProgressListener progressListener) {
		this.url = url;
		this.destination = destination;
		this.client = new OkHttpClient.Builder().addNetworkInterceptor(new Interceptor() {
			@Override
			public Response intercept(Chain chain) throws IOException {
				Response original = chain.proceed(chain.request());
				return original.newBuilder().body(new ProgressResponseBody(original.body(), progressListener)).build();
			}
		}).build();
	}

	/** 暂停（取消）下载 */
	public void pause() {
		if (call != null) {
			call.cancel();
		}
	}

	/** 从 startPoint 字节处开始（继续）下载 */
	public void download(final long startPoint) {
		if (call != null) {
			call.cancel();
		}
		Request request = new Request.Builder().url(ServerSetting.resolve(url))
				.header("RANGE", "bytes=" + startPoint + "-").build();
		call = client.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				e.printStackTrace();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				InputStream in = response.body().byteStream();
				RandomAccessFile out = new RandomAccessFile(destination, "rw");
				try {
					out.seek(startPoint);
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) != -1;) {
						out.write(buffer, 0, n);
					}
				} finally {
					out.close();
					response.close();
				}
			}
		});
	}
}
