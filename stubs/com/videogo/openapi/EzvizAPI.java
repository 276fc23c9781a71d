/*
 * Stand-in for the EZVIZ (videogo) SDK and its cloud, which cannot be had here: sets a stand-in camera's video level.
 */
package com.videogo.openapi;

import com.videogo.exception.BaseException;

import standin.CameraDevice;

public class EzvizAPI {
	private static final EzvizAPI INSTANCE = new EzvizAPI();

	public static EzvizAPI getInstance() {
		return INSTANCE;
	}

	public void setDeviceVideoLevel(String cameraId, String deviceId, int channelNo, int videoLevel) throws BaseException {
		CameraDevice device = CameraDevice.get(deviceId);
		if (device == null) {
			throw new BaseException("device not exist", 120002);
		}
		device.quality = videoLevel;
	}
}
