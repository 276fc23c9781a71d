/*
 * Stand-in for the DongDong video-doorbell SDK (com.ddclient), which cannot be had here: a session with one doorbell
 * (live view, its sound, talk-back, unlock). Each request goes, in order, to the DongDong cloud that relays it to the
 * doorbell: the stand-in server's route /dongdong/device (through the app's server setting), which checks the doorbell's
 * password and keeps the session. The answers reach the session's DongDeviceCallback on the main thread. No frames are drawn.
 */
package com.ddclient.DongSDK;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import norrira.com.cn.net.ServerSetting;

public class DongSDKProxy {

	private static final ExecutorService CLOUD = Executors.newSingleThreadExecutor();
	private static DeviceInfo device;
	private static DongCallback.DongDeviceCallback callback;

	/** Connects to the doorbell, logs in with its password and starts its video. */
	public static void requestRealtimePlay(DeviceInfo info, SurfaceView view, DongCallback.DongDeviceCallback cb) {
		device = info;
		callback = cb;
		send("play");
	}

	public static void requestStop() {
		callback = null;
		send("stop");
		device = null;
	}

	public static void requestOpenPhoneSound() {
		send("soundOn");
	}

	public static void requestClosePhoneSound() {
		send("soundOff");
	}

	public static void requestOpenPhoneMic() {
		send("micOn");
	}

	public static void requestClosePhoneMic() {
		send("micOff");
	}

	public static void requestUnlock() {
		send("unlock");
	}

	private static void send(final String cmd) {
		final DeviceInfo d = device;
		final DongCallback.DongDeviceCallback cb = callback;
		if (d == null) {
			return;
		}
		CLOUD.execute(new Runnable() {
			public void run() {
				int err;
				try {
					String url = ServerSetting.resolve("http://cloud.dongdong.invalid/dongdong/device") + "?id=" + d.DeviceID
							+ "&pwd=" + URLEncoder.encode(new String(d.Password, "UTF-8"), "UTF-8") + "&cmd=" + cmd;
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					InputStream in = conn.getInputStream();
					err = new JSONObject(new String(in.readAllBytes(), "UTF-8")).getInt("result");
					in.close();
				} catch (Exception e) {
					err = -1;
				}
				final int result = err;
				if (cb == null) {
					return;
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						if (result != 0) {
							cb.OnViewError(result);
						} else if ("play".equals(cmd)) {
							cb.OnConnect(0);
							cb.OnAuthenticate(0);
							cb.OnVideoSucc();
						}
					}
				});
			}
		});
	}
}
