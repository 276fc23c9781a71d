/*
 * Stand-in for afinal's image loader (net.tsz.afinal.FinalBitmap): loads a picture from a URL (through the app's
 * ServerSetting) or a local path on a background thread and shows it in the view (ImageView picture, else background).
 */
package net.tsz.afinal;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import norrira.com.cn.net.ServerSetting;

public class FinalBitmap {

	private final Context context;
	private ExecutorService executor = Executors.newFixedThreadPool(3, FinalBitmap::daemon);
	private final Handler main = new Handler(Looper.getMainLooper());

	private FinalBitmap(Context context) {
		this.context = context.getApplicationContext();
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap(context);
	}

	public FinalBitmap configBitmapLoadThreadSize(int size) {
		executor = Executors.newFixedThreadPool(Math.max(1, size), FinalBitmap::daemon);
		return this;
	}

	public void display(View view, String uri) {
		display(view, uri, null, null);
	}

	public void display(View view, String uri, int width, int height) {
		display(view, uri, null, null);
	}

	public void display(final View view, final String uri, Bitmap loading, final Bitmap failed) {
		if (loading != null) {
			show(view, loading);
		} else if (view instanceof ImageView && uri != null && uri.length() > 0) {
			((ImageView) view).setImageBitmap(null); // as afinal: while loading, a BitmapDrawable without a picture
		}
		if (uri == null || uri.length() == 0) {
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					if (uri.startsWith("http://") || uri.startsWith("https://")) {
						HttpURLConnection conn = (HttpURLConnection) new URL(ServerSetting.resolve(uri)).openConnection();
						try (InputStream in = conn.getInputStream()) {
							bitmap = BitmapFactory.decodeStream(in);
						}
					} else {
						bitmap = BitmapFactory.decodeFile(uri);
					}
				} catch (Exception e) {
					bitmap = null;
				}
				final Bitmap result = bitmap != null ? bitmap : failed;
				if (result != null) {
					main.post(new Runnable() {
						@Override
						public void run() {
							show(view, result);
						}
					});
				}
			}
		});
	}

	private void show(View view, Bitmap bitmap) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		} else {
			view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
		}
	}

	private static Thread daemon(Runnable r) {
		Thread t = new Thread(r, "FinalBitmap");
		t.setDaemon(true);
		return t;
	}
}
