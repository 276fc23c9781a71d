/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi): no map engine or search service here. The map keeps the overlays
 * and state the app gives it (nothing is drawn); searches answer RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.map;

import java.util.List;

import com.baidu.mapapi.model.LatLng;

public class PolylineOptions extends OverlayOptions {

	private List<LatLng> points;

	public PolylineOptions width(int width) {
		return this;
	}

	public PolylineOptions color(int color) {
		return this;
	}

	public PolylineOptions points(List<LatLng> points) {
		this.points = points;
		return this;
	}

	@Override
	Overlay newOverlay() {
		return new Polyline(points);
	}
}
