package norrira.com.cn.zhxq.activity;

import java.util.ArrayList;
import java.util.List;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.hyphenate.litedemo.controller.EaseUI;
import com.syroto.yihome.activity.index.witpark.baidu.util.LocationService;
import com.syroto.yihome.global.YHAppConfig;

/**
 * 应用程序入口：监听网络变化并通知各个界面
 */
public class DemoApplication extends Application {

	/** 网络状态变化的监听者，0表示没有网络 */
	public static List<AppEventHandler> mAppEventHandler = new ArrayList<AppEventHandler>();

	public interface AppEventHandler {
		void onNetChange(int mNetWorkState);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// 环信聊天界面的公共部分（邻里）
		EaseUI.getInstance().init(this);
		// 百度定位（首页附近商家）
		YHAppConfig.getInstance().locationService = new LocationService(this);
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				int state = getNetWorkState(context);
				for (AppEventHandler handler : new ArrayList<AppEventHandler>(mAppEventHandler)) {
					handler.onNetChange(state);
				}
			}
		}, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/** 0：没有网络，1：WIFI，2：移动网络 */
	private static int getNetWorkState(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}
}
