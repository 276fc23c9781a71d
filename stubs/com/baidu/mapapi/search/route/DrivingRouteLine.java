/*
 * Stand-in for the Baidu map SDK route search (com.baidu.mapapi.search.route): no route service here. A search between
 * two located points answers at once with one straight route line computed from them (distance by DistanceUtil,
 * duration by a plain speed per way of travel); a point given only by a place name is not found.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {

	public static class DrivingStep extends RouteStep {
	}
}
