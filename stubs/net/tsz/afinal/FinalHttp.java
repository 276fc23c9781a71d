/*
 * Stand-in for afinal's FinalHttp (net.tsz.afinal.FinalHttp), download only: fetches a URL (through the app's
 * ServerSetting) into a file on a background thread, reporting progress and the result on the main thread.
 */
package net.tsz.afinal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;
import norrira.com.cn.net.ServerSetting;

public class FinalHttp {

	public HttpHandler<File> download(final String url, final String target, final AjaxCallBack<File> callBack) {
		final HttpHandler<File> handler = new HttpHandler<File>();
		final Handler main = new Handler(Looper.getMainLooper());
		callBack.onStart();
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				final File file = new File(target);
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(ServerSetting.resolve(url)).openConnection();
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						throw new java.io.IOException(conn.getResponseCode() + " " + conn.getResponseMessage());
					}
					final long count = conn.getContentLengthLong();
					long current = 0;
					if (file.getParentFile() != null) {
						file.getParentFile().mkdirs();
					}
					try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
						byte[] buf = new byte[8192];
						for (int n; (n = in.read(buf)) > 0 && !handler.isStop();) {
							out.write(buf, 0, n);
							current += n;
							final long done = current;
							main.post(new Runnable() {
								@Override
								public void run() {
									callBack.onLoading(count, done);
								}
							});
						}
					}
					if (handler.isStop()) {
						return;
					}
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(file);
						}
					});
				} catch (final Exception e) {
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(e, 0, String.valueOf(e.getMessage()));
						}
					});
				}
			}
		});
		thread.setDaemon(true);
		thread.start();
		return handler;
	}
}
