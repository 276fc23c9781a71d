/*
 * Stand-in for the Baidu location SDK (com.baidu.location.LocationClient): there is no positioning device here.
 * The device's position is LocationClient.position (null: none known); start() and requestLocation() hand it to
 * the registered listeners on the app's main thread when there is one.
 */
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;

public class LocationClient {

	/** Where the device is; set by whoever stands in for the positioning hardware. */
	public static BDLocation position;

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void start() {
		started = true;
		requestLocation();
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	public int requestLocation() {
		final BDLocation fix = position;
		if (!started || fix == null) {
			return 1;
		}
		new Handler(context.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					l.onReceiveLocation(fix);
				}
			}
		});
		return 0;
	}
}
