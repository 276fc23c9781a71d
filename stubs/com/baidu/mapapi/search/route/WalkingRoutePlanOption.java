/*
 * Stand-in for the Baidu map SDK route search (com.baidu.mapapi.search.route): no route service here. A search between
 * two located points answers at once with one straight route line computed from them (distance by DistanceUtil,
 * duration by a plain speed per way of travel); a point given only by a place name is not found.
 */
package com.baidu.mapapi.search.route;

public class WalkingRoutePlanOption {

	PlanNode from;
	PlanNode to;

	public WalkingRoutePlanOption from(PlanNode from) {
		this.from = from;
		return this;
	}

	public WalkingRoutePlanOption to(PlanNode to) {
		this.to = to;
		return this;
	}
}
