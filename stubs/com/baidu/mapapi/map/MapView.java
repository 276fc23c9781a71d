/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi): no map engine or search service here. The map keeps the overlays
 * and state the app gives it (nothing is drawn); searches answer RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

	private final BaiduMap map = new BaiduMap();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}
}
