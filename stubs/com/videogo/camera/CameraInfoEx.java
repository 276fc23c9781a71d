/*
 * Stand-in for the EZVIZ (videogo) SDK, which cannot be had here: a camera with its stream settings and the
 * viewer's permissions (all granted to the owner).
 */
package com.videogo.camera;

public class CameraInfoEx extends CameraInfo {
	private int streamType = 1;
	private int forceStreamType;
	private boolean sharedCamera;
	private int videoLevel;

	public int getStreamType() {
		return streamType;
	}

	public int getForceStreamType() {
		return forceStreamType;
	}

	public boolean isSharedCamera() {
		return sharedCamera;
	}

	public int getVideoLevel() {
		return videoLevel;
	}

	public String getCapability() {
		return "";
	}

	public int getRealPlayPermission() {
		return 1;
	}

	public int getRemotePlayPermission() {
		return 1;
	}

	public int getMessagePermission() {
		return 1;
	}

	public int getTalkPermission() {
		return 1;
	}

	public int getQualityPermission() {
		return 1;
	}

	public int getCapturePermission() {
		return 1;
	}

	public int getRecordPermission() {
		return 1;
	}

	public int getSharePermission() {
		return 1;
	}

	public int getPtzPermission() {
		return 1;
	}

	public int getSpeechPermission() {
		return 1;
	}
}
