/*
 * Stand-in for the Baidu map SDK route search (com.baidu.mapapi.search.route): no route service here. A search between
 * two located points answers at once with one straight route line computed from them (distance by DistanceUtil,
 * duration by a plain speed per way of travel); a point given only by a place name is not found.
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.utils.DistanceUtil;

/** 路线规划：两个有坐标的点之间算一条直线路线，结果在主线程回调 */
public class RoutePlanSearch {

	/** 步行、公交、驾车的速度（米/秒） */
	static final double WALK = 1.2, BUS = 5.5, CAR = 8.3;

	private OnGetRoutePlanResultListener listener;

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public boolean walkingSearch(WalkingRoutePlanOption option) {
		final WalkingRouteResult result = new WalkingRouteResult();
		if (located(result, option.from, option.to)) {
			WalkingRouteLine line = new WalkingRouteLine();
			add(line, new WalkingRouteLine.WalkingStep(), option.from, option.to, WALK, "步行");
			result.lines.add(line);
		}
		answer(new Runnable() {
			@Override
			public void run() {
				listener.onGetWalkingRouteResult(result);
			}
		});
		return true;
	}

	public boolean drivingSearch(DrivingRoutePlanOption option) {
		final DrivingRouteResult result = new DrivingRouteResult();
		if (located(result, option.from, option.to)) {
			DrivingRouteLine line = new DrivingRouteLine();
			add(line, new DrivingRouteLine.DrivingStep(), option.from, option.to, CAR, "驾车");
			result.lines.add(line);
		}
		answer(new Runnable() {
			@Override
			public void run() {
				listener.onGetDrivingRouteResult(result);
			}
		});
		return true;
	}

	/** 公交：一段直达公交 */
	public boolean transitSearch(TransitRoutePlanOption option) {
		final TransitRouteResult result = new TransitRouteResult();
		if (located(result, option.from, option.to)) {
			TransitRouteLine line = new TransitRouteLine();
			TransitRouteLine.TransitStep step = new TransitRouteLine.TransitStep();
			step.type = TransitRouteLine.TransitStep.TransitRouteStepType.BUSLINE;
			step.vehicle = new VehicleInfo("公交");
			add(line, step, option.from, option.to, BUS, "乘公交");
			result.lines.add(line);
		}
		answer(new Runnable() {
			@Override
			public void run() {
				listener.onGetTransitRouteResult(result);
			}
		});
		return true;
	}

	private static boolean located(SearchResult result, PlanNode from, PlanNode to) {
		boolean ok = from != null && to != null && from.location != null && to.location != null;
		result.error = ok ? SearchResult.ERRORNO.NO_ERROR : SearchResult.ERRORNO.RESULT_NOT_FOUND;
		return ok;
	}

	@SuppressWarnings("unchecked")
	private static <T extends RouteStep> void add(RouteLine<T> line, RouteStep step, PlanNode from, PlanNode to,
			double speed, String how) {
		int d = (int) DistanceUtil.getDistance(from.location, to.location);
		step.setDistance(d);
		step.setDuration((int) (d / speed));
		step.setInstructions(how + d + "米到达终点");
		step.getWayPoints().add(new LatLng(from.location.latitude, from.location.longitude));
		step.getWayPoints().add(new LatLng(to.location.latitude, to.location.longitude));
		line.getAllStep().add((T) step);
	}

	private void answer(final Runnable call) {
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					call.run();
				}
			}
		});
	}

	public void destroy() {
		listener = null;
	}
}
