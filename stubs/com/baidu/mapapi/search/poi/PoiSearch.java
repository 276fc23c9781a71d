/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi): no map engine or search service here. The map keeps the overlays
 * and state the app gives it (nothing is drawn); searches answer RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

/** No search service here: every search answers RESULT_NOT_FOUND on the main thread. */
public class PoiSearch {

	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchNearby(PoiNearbySearchOption option) {
		final OnGetPoiSearchResultListener l = listener;
		if (l != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					l.onGetPoiResult(new PoiResult());
				}
			});
		}
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
