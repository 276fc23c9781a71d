/*
 * Stand-in for the Baidu map SDK route search (com.baidu.mapapi.search.route): no route service here. A search between
 * two located points answers at once with one straight route line computed from them (distance by DistanceUtil,
 * duration by a plain speed per way of travel); a point given only by a place name is not found.
 */
package com.baidu.mapapi.search.core;

import java.util.ArrayList;
import java.util.List;

/** 一条路线：各段、总距离（米）、总耗时（秒） */
public class RouteLine<T extends RouteStep> {

	protected final List<T> steps = new ArrayList<T>();

	public List<T> getAllStep() {
		return steps;
	}

	public int getDistance() {
		int d = 0;
		for (T s : steps) {
			d += s.getDistance();
		}
		return d;
	}

	public int getDuration() {
		int d = 0;
		for (T s : steps) {
			d += s.getDuration();
		}
		return d;
	}
}
