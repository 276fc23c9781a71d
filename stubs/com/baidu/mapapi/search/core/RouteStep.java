/*
 * Stand-in for the Baidu map SDK route search (com.baidu.mapapi.search.route): no route service here. A search between
 * two located points answers at once with one straight route line computed from them (distance by DistanceUtil,
 * duration by a plain speed per way of travel); a point given only by a place name is not found.
 */
package com.baidu.mapapi.search.core;

import java.util.ArrayList;
import java.util.List;

import com.baidu.mapapi.model.LatLng;

/** 路线中的一段：距离（米）、耗时（秒）、途经点和说明 */
public class RouteStep {

	protected int distance;
	protected int duration;
	protected List<LatLng> wayPoints = new ArrayList<LatLng>();
	protected String instructions;

	public int getDistance() {
		return distance;
	}

	public int getDuration() {
		return duration;
	}

	public List<LatLng> getWayPoints() {
		return wayPoints;
	}

	public String getInstructions() {
		return instructions;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setInstructions(String instructions) {
		this.instructions = instructions;
	}
}
