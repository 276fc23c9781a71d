/*
 * Stand-in for the EZVIZ (videogo) SDK, which cannot be had here: a camera (channel) of an EZVIZ device.
 */
package com.videogo.camera;

public class CameraInfo {
	private String deviceID;
	private String cameraID;
	private int channelNo = 1;

	public String getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	public String getCameraID() {
		return cameraID;
	}

	public void setCameraID(String cameraID) {
		this.cameraID = cameraID;
	}

	public int getChannelNo() {
		return channelNo;
	}

	public void setChannelNo(int channelNo) {
		this.channelNo = channelNo;
	}
}
