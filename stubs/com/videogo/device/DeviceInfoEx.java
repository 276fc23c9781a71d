/*
 * Stand-in for the EZVIZ (videogo) SDK, which cannot be had here: an EZVIZ device as the cloud describes it. The
 * stand-in devices are reached over RTSP only (no PSIA log-in, no P2P) and offer no talk or PTZ.
 */
package com.videogo.device;

import com.videogo.exception.HCNetSDKException;

public class DeviceInfoEx {
	private final String deviceID;
	private int privacyStatus;
	private int soundLocalizationStatus;

	public DeviceInfoEx(String deviceID) {
		this.deviceID = deviceID;
	}

	public String getDeviceID() {
		return deviceID;
	}

	public int getNetType() {
		return 0;
	}

	/** 3: RTSP */
	public int getRealPlayType() {
		return 3;
	}

	public int getInUpnp() {
		return 0;
	}

	public int getInLan() {
		return 0;
	}

	public long getLoginID(boolean login) throws HCNetSDKException {
		return -1;
	}

	public void logout() {
	}

	public boolean isSupportV17() {
		return true;
	}

	public int getSupportTalk() {
		return 0;
	}

	public int getSupportSsl() {
		return 0;
	}

	public int getSupportPtzPrivacy() {
		return 0;
	}

	public int getSupportPtzTopBottomMirror() {
		return 0;
	}

	public int getSupportPtzLeftRightMirror() {
		return 0;
	}

	public int getSupportPtzCenterMirror() {
		return 0;
	}

	public int getSupportPtzFigureCruise() {
		return 0;
	}

	public int getSupportPtzCommonCruise() {
		return 0;
	}

	public int getSupportPtzZoom() {
		return 0;
	}

	public int getSupportPtz45Degree() {
		return 0;
	}

	public int getSupportPtzLeftRight() {
		return 0;
	}

	public int getSupportPtzTopBottom() {
		return 0;
	}

	public int getPrivacyStatus() {
		return privacyStatus;
	}

	public void setPrivacyStatus(int privacyStatus) {
		this.privacyStatus = privacyStatus;
	}

	public int getSoundLocalizationStatus() {
		return soundLocalizationStatus;
	}

	public void setSoundLocalizationStatus(int soundLocalizationStatus) {
		this.soundLocalizationStatus = soundLocalizationStatus;
	}
}
