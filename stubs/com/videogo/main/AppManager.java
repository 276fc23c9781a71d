/*
 * Stand-in for the EZVIZ (videogo) SDK, which cannot be had here: the app side of the SDK, here its network type.
 */
package com.videogo.main;

public class AppManager {
	private static final AppManager INSTANCE = new AppManager();
	private int netType;

	public static AppManager getInstance() {
		return INSTANCE;
	}

	public int getNetType() {
		return netType;
	}
}
