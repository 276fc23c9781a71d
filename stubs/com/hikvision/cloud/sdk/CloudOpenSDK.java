/*
 * Stand-in for the Hikvision cloud SDK (not on Maven Central) and the cloud video-intercom devices behind it. A device
 * is "idle" until a visitor calls (ring(serial)); signals from the app move it: answer -> onCall, reject/hangUp -> idle.
 * Results reach the app on the main thread. The players it creates are kept for tests to read.
 */
package com.hikvision.cloud.sdk;

import android.os.Handler;
import android.os.Looper;

import com.hikvision.cloud.sdk.core.CloudVideoPlayer;
import com.hikvision.cloud.sdk.core.OnCommonCallBack;
import com.hikvision.cloud.sdk.core.TalkCallInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CloudOpenSDK {

	private static final CloudOpenSDK INSTANCE = new CloudOpenSDK();
	private final Map<String, String> status = new ConcurrentHashMap<String, String>();
	public final List<String> signals = new ArrayList<String>();
	public final List<CloudVideoPlayer> players = new ArrayList<CloudVideoPlayer>();

	public static CloudOpenSDK getInstance() {
		return INSTANCE;
	}

	/** A visitor calls from the device. */
	public void ring(String deviceSerial) {
		status.put(deviceSerial, "ring");
	}

	/** The visitor gives up or the call ends at the device. */
	public void leave(String deviceSerial) {
		status.put(deviceSerial, "idle");
	}

	public String getVideoIntercomCallStatus(String deviceSerial) {
		String s = deviceSerial == null ? null : status.get(deviceSerial);
		return s == null ? "idle" : s;
	}

	public void sendVideoIntercomCallSignal(TalkCallInfo info, String signal, final OnCommonCallBack callBack) {
		String now = getVideoIntercomCallStatus(info.deviceSerial);
		synchronized (signals) {
			signals.add(signal);
		}
		final Exception failure;
		if ("answer".equals(signal) && "ring".equals(now)) {
			status.put(info.deviceSerial, "onCall");
			failure = null;
		} else if ("reject".equals(signal) && "ring".equals(now) || "hangUp".equals(signal) && "onCall".equals(now)) {
			status.put(info.deviceSerial, "idle");
			failure = null;
		} else {
			failure = new Exception("device is " + now);
		}
		new Handler(Looper.getMainLooper()).post(() -> {
			if (failure == null) {
				callBack.onSuccess();
			} else {
				callBack.onFailed(failure);
			}
		});
	}

	public CloudVideoPlayer createPlayer(String deviceSerial, int channel) {
		CloudVideoPlayer player = new CloudVideoPlayer(deviceSerial, channel);
		synchronized (players) {
			players.add(player);
		}
		return player;
	}
}
