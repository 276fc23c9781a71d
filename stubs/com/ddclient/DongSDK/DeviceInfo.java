/*
 * Stand-in for the DongDong video-doorbell SDK (com.ddclient), which cannot be had here: a doorbell of the account's list.
 */
package com.ddclient.DongSDK;

import java.io.Serializable;

import com.ddclient.MobileClientLib.InfoDevice;

public class DeviceInfo implements Serializable {
	public int DeviceID;
	public boolean IsOnline;
	public String DeviceName;
	public int Authority;
	public byte[] Password;

	public DeviceInfo(InfoDevice info) {
		DeviceID = info.dwDeviceID;
		IsOnline = info.IsOnline;
		DeviceName = info.DeviceName;
		Authority = info.Authority;
		Password = info.Password;
	}
}
