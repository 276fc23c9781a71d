/*
 * Stand-in for the DongDong video-doorbell SDK (com.ddclient), which cannot be had here: a doorbell as the SDK's
 * client library describes it.
 */
package com.ddclient.MobileClientLib;

import java.io.Serializable;

public class InfoDevice implements Serializable {
	public int dwDeviceID;
	public int ParentID;
	public int Post;
	public boolean IsOnline;
	public String DeviceName;
	public String DeviceSerialNO;
	public byte[] Password;
	public String Mac;
	public int DeviceType;
	public int Authority;
	public short Width;
	public short Height;
	public int BufferSize;

	public InfoDevice(int dwDeviceID, int parentID, int post, boolean isOnline, String deviceName, String deviceSerialNO,
			byte[] password, String mac, int deviceType, int authority, short width, short height, int bufferSize) {
		this.dwDeviceID = dwDeviceID;
		this.ParentID = parentID;
		this.Post = post;
		this.IsOnline = isOnline;
		this.DeviceName = deviceName;
		this.DeviceSerialNO = deviceSerialNO;
		this.Password = password;
		this.Mac = mac;
		this.DeviceType = deviceType;
		this.Authority = authority;
		this.Width = width;
		this.Height = height;
		this.BufferSize = bufferSize;
	}
}
