/*
 * Stand-in for the EZVIZ (videogo) SDK, which cannot be had here: looks up a device among the stand-in cameras
 * (standin.CameraDevice).
 */
package com.videogo.device;

import com.videogo.exception.InnerException;

import standin.CameraDevice;

public class DeviceManager {
	private static final DeviceManager INSTANCE = new DeviceManager();

	public static DeviceManager getInstance() {
		return INSTANCE;
	}

	public DeviceInfoEx getDeviceInfoExById(String deviceId) throws InnerException {
		if (CameraDevice.get(deviceId) == null) {
			throw new InnerException("device not exist", 400003);
		}
		return new DeviceInfoEx(deviceId);
	}
}
