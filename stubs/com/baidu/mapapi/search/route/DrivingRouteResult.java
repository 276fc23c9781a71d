/*
 * Stand-in for the Baidu map SDK route search (com.baidu.mapapi.search.route): no route service here. A search between
 * two located points answers at once with one straight route line computed from them (distance by DistanceUtil,
 * duration by a plain speed per way of travel); a point given only by a place name is not found.
 */
package com.baidu.mapapi.search.route;

import java.util.ArrayList;
import java.util.List;

import com.baidu.mapapi.search.core.SearchResult;

public class DrivingRouteResult extends SearchResult {

	final List<DrivingRouteLine> lines = new ArrayList<DrivingRouteLine>();

	public List<DrivingRouteLine> getRouteLines() {
		return lines;
	}
}
