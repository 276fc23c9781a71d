/*
 * Stand-in for the DongDong video-doorbell SDK (com.ddclient), which cannot be had here: a session with one doorbell
 * (live view, its sound, talk-back, unlock). Each request goes, in order, to the DongDong cloud that relays it to the
 * doorbell: the stand-in server's route /dongdong/device (through the app's server setting), which checks the doorbell's
 * password and keeps the session. The answers reach the session's DongDeviceCallback on the main thread. No frames are drawn.
 * The account's requests about a doorbell (rename, delete, its authorised users) go the same way and are answered to the
 * screen's DongAccountCallback.
 */
package com.ddclient.DongSDK;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.ddclient.MobileClientLib.InfoUser;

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

	public static void requestSetDeviceName(final DongCallback.DongAccountCallback cb, DeviceInfo d, String name) {
		account(d, "rename&name=" + encode(name), new Answer() {
			public void run(int result, JSONObject reply) {
				cb.OnSetDeviceName(result);
			}
		});
	}

	public static void requestDelDevice(final DongCallback.DongAccountCallback cb, DeviceInfo d) {
		account(d, "delete", new Answer() {
			public void run(int result, JSONObject reply) {
				cb.OnDelDevice(result);
			}
		});
	}

	public static void requestGetDeviceUserInfo(final DongCallback.DongAccountCallback cb, DeviceInfo d) {
		account(d, "users", new Answer() {
			public void run(int result, JSONObject reply) {
				ArrayList<InfoUser> users = new ArrayList<InfoUser>();
				JSONArray list = reply == null ? null : reply.optJSONArray("users");
				for (int i = 0; list != null && i < list.length(); i++) {
					JSONObject u = list.optJSONObject(i);
					users.add(new InfoUser(u.optInt("UserID"), u.optString("UserName"), new byte[1], ""));
				}
				cb.OnGetDeviceUserInfo(users);
			}
		});
	}

	public static void requestAddDeviceUser(final DongCallback.DongAccountCallback cb, DeviceInfo d, String username) {
		account(d, "addUser&name=" + encode(username), new Answer() {
			public void run(int result, JSONObject reply) {
				cb.OnAddDeviceUser(result, reply == null ? 0 : reply.optInt("userid"));
			}
		});
	}

	/** Removes an authorised user; the device's user list then follows, as after any change of it. */
	public static void requestDelDeviceUser(final DongCallback.DongAccountCallback cb, final DeviceInfo d, int userid) {
		account(d, "delUser&userid=" + userid, new Answer() {
			public void run(int result, JSONObject reply) {
				cb.OnDelDevice(result);
				requestGetDeviceUserInfo(cb, d);
			}
		});
	}

	private interface Answer {
		void run(int result, JSONObject reply);
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	private static JSONObject ask(DeviceInfo d, String cmd) {
		try {
			String url = ServerSetting.resolve("http://cloud.dongdong.invalid/dongdong/device") + "?id=" + d.DeviceID
					+ "&pwd=" + encode(new String(d.Password, "UTF-8")) + "&cmd=" + cmd;
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = conn.getInputStream();
			JSONObject reply = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
			in.close();
			return reply;
		} catch (Exception e) {
			return null;
		}
	}

	private static void account(final DeviceInfo d, final String cmd, final Answer answer) {
		CLOUD.execute(new Runnable() {
			public void run() {
				final JSONObject reply = ask(d, cmd);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						answer.run(reply == null ? -1 : reply.optInt("result", -1), reply);
					}
				});
			}
		});
	}

	private static void send(final String cmd) {
		final DeviceInfo d = device;
		final DongCallback.DongDeviceCallback cb = callback;
		if (d == null) {
			return;
		}
		CLOUD.execute(new Runnable() {
			public void run() {
				JSONObject reply = ask(d, cmd);
				final int result = reply == null ? -1 : reply.optInt("result", -1);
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
