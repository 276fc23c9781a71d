/*
 * Stand-in for the Baidu location SDK's listener (com.baidu.location.BDLocationListener).
 */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	/** Older SDK versions also report POI results; listeners written for newer ones leave it out. */
	default void onReceivePoi(BDLocation poiLocation) {
	}
}
