/*
 * Stand-in for the DongDong SDK demo's helpers (com.electronics.data), which cannot be had here: whether the account's
 * authority on a device is of a type (23: authorised user, who may not authorise others).
 */
package com.electronics.data;

import com.ddclient.DongSDK.DeviceInfo;

public class Tools {
	public static boolean devieType(DeviceInfo device, int type) {
		return device != null && device.Authority == type;
	}
}
