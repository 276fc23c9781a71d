/*
 * Stand-in for the Baidu navigation SDK (com.baidu.navisdk.BaiduNaviManager): there is no navigation engine, map data or
 * key here. The engine never starts (engineInitFail) and a route asked for is only kept (lastStart, lastEnd); nothing
 * guides. Only a test's own call to routePlanned() hands the app the route, as the SDK does once it has planned one.
 */
package com.baidu.navisdk;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;

public class BaiduNaviManager {

	public interface OnStartNavigationListener {
		void onJumpToNavigator(Bundle configParams);

		void onJumpToDownloader();
	}

	private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();

	public BNaviPoint lastStart;
	public BNaviPoint lastEnd;
	private OnStartNavigationListener pending;

	public static BaiduNaviManager getInstance() {
		return INSTANCE;
	}

	public void initEngine(Activity activity, String sdcardDir, BNaviEngineManager.NaviEngineInitListener listener,
			LBSAuthManagerListener authListener) {
		listener.engineInitStart();
		listener.engineInitFail();
	}

	public void launchNavigator(Activity activity, BNaviPoint start, BNaviPoint end, int mode, boolean realGps,
			int strategy, OnStartNavigationListener listener) {
		lastStart = start;
		lastEnd = end;
		pending = listener;
	}

	/** 测试用：路线已规划好，按 SDK 的方式把起终点交给应用的导航页 */
	public void routePlanned() {
		OnStartNavigationListener listener = pending;
		pending = null;
		Bundle b = new Bundle();
		b.putDouble("start_x", lastStart.getLongitude());
		b.putDouble("start_y", lastStart.getLatitude());
		b.putString("start_name", lastStart.getName());
		b.putDouble("end_x", lastEnd.getLongitude());
		b.putDouble("end_y", lastEnd.getLatitude());
		b.putString("end_name", lastEnd.getName());
		listener.onJumpToNavigator(b);
	}
}
