/*
 * Stand-in for the Hikvision cloud SDK's player (native decoder, not on Maven Central): it shows nothing; starting
 * live view or voice talk succeeds while the device is in a call (CloudOpenSDK), and its listeners are told on the
 * main thread.
 */
package com.hikvision.cloud.sdk.core;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.hikvision.cloud.sdk.CloudOpenSDK;

public class CloudVideoPlayer {

	public interface OnRealPlayListener {
		void onRealPlaySuccess();

		void onRealPlayFailed(int errorCode, String status, String errorMsg, String referenceID);

		void onStopRealPlaySuccess();

		void onVideoSizeChanged(int videoWidth, int videoHeight);
	}

	public interface OnVoiceTalkListener {
		void onStartVoiceTalkSuccess();

		void onStopVoiceTalkSuccess();

		void onVoiceTalkFail(int errorCode, String status, String errorMsg, String referenceID);
	}

	private final Handler main = new Handler(Looper.getMainLooper());
	public final String deviceSerial;
	public final int channel;
	public SurfaceHolder surfaceHolder;
	public String verifyCode;
	public boolean soundOn = true;
	public boolean realPlaying;
	public boolean talking;
	public boolean released;
	private OnRealPlayListener realPlayListener;
	private OnVoiceTalkListener voiceTalkListener;

	public CloudVideoPlayer(String deviceSerial, int channel) {
		this.deviceSerial = deviceSerial;
		this.channel = channel;
	}

	public void setSurfaceHolder(SurfaceHolder holder) {
		surfaceHolder = holder;
	}

	public void setOnRealPlayListener(OnRealPlayListener listener) {
		realPlayListener = listener;
	}

	public void setOnVoicTalkListener(OnVoiceTalkListener listener) {
		voiceTalkListener = listener;
	}

	public void setPlayVerifyCode(String code) {
		verifyCode = code;
	}

	public void closeSound() {
		soundOn = false;
	}

	private boolean inCall() {
		return "onCall".equals(CloudOpenSDK.getInstance().getVideoIntercomCallStatus(deviceSerial));
	}

	public void startRealPlay() {
		final boolean ok = inCall();
		realPlaying = ok;
		main.post(() -> {
			if (realPlayListener == null) {
				return;
			}
			if (ok) {
				realPlayListener.onRealPlaySuccess();
			} else {
				realPlayListener.onRealPlayFailed(380003, "offline", "device not in a call", "");
			}
		});
	}

	public void stopRealPlay() {
		realPlaying = false;
		main.post(() -> {
			if (realPlayListener != null) {
				realPlayListener.onStopRealPlaySuccess();
			}
		});
	}

	public void startVoiceTalk() {
		final boolean ok = inCall();
		talking = ok;
		main.post(() -> {
			if (voiceTalkListener == null) {
				return;
			}
			if (ok) {
				voiceTalkListener.onStartVoiceTalkSuccess();
			} else {
				voiceTalkListener.onVoiceTalkFail(380003, "offline", "device not in a call", "");
			}
		});
	}

	public void stopVoiceTalk() {
		talking = false;
		main.post(() -> {
			if (voiceTalkListener != null) {
				voiceTalkListener.onStopVoiceTalkSuccess();
			}
		});
	}

	public void release() {
		released = true;
	}
}
