package norrira.com.cn.zhxq.activity.zbfw;

import java.util.ArrayList;
import java.util.List;

import android.os.Bundle;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteStep;

/**
 * 路线地图：在地图上画出驾车、步行方案或所选的乘车方案（extra wayName）
 */
public class ZbfwRoutePlanMapActivity extends ActivityFrame {

	private MapView mMapView;
	private BaiduMap mBaiduMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_zbfw_route_map);
		AppendTitleBody3();
		String wayName = getIntent().getStringExtra("wayName");
		SetTopBarTitle(wayName);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		List<? extends RouteStep> steps;
		if ("驾车方案".equals(wayName)) {
			steps = ZbfwRoutePlanActivity.drivingRouteResult.getRouteLines().get(0).getAllStep();
		} else if ("步行方案".equals(wayName)) {
			steps = ZbfwRoutePlanActivity.walkingRouteResult.getRouteLines().get(0).getAllStep();
		} else {
			steps = ZbfwRoutePlanActivity.steplist;
		}
		drawRoute(steps);
	}

	/**
	 * 把各段的途经点连成一条线
	 */
	private void drawRoute(List<? extends RouteStep> steps) {
		List<LatLng> points = new ArrayList<LatLng>();
		for (RouteStep step : steps) {
			points.addAll(step.getWayPoints());
		}
		mBaiduMap.clear();
		if (points.size() < 2) {
			return;
		}
		mBaiduMap.addOverlay(new PolylineOptions().width(10).color(0xAA3385FF).points(points));
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(points.get(0)));
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mMapView.onDestroy();
		super.onDestroy();
	}
}
