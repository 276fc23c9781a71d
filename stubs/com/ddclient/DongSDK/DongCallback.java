/*
 * Stand-in for the DongDong video-doorbell SDK (com.ddclient), which cannot be had here: the callbacks of an account and of a
 * device connection.
 */
package com.ddclient.DongSDK;

import java.util.ArrayList;

import com.ddclient.MobileClientLib.InfoUser;

public class DongCallback {
	public interface DongAccountCallback {
		int OnConnect();

		int OnAuthenticate(InfoUser tInfo);

		int OnNewListInfo();

		int OnCall(ArrayList<DeviceInfo> list);

		int OnAddDevice(int nReason, String username);

		int OnDelDevice(int nReason);

		int OnSetDeviceName(int nReason);

		int OnGetDeviceUserInfo(ArrayList<InfoUser> list);

		int OnAddDeviceUser(int nReason, int userid);

		int OnUserError(int nErrNo);
	}

	public interface DongDeviceCallback {
		int OnViewError(int nErrNo);

		int OnAuthenticate(int nType);

		int OnConnect(int nType);

		int OnVideoSucc();
	}
}
