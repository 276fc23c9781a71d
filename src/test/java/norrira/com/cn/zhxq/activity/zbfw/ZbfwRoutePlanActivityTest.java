package norrira.com.cn.zhxq.activity.zbfw;

import static norrira.com.cn.zhxq.activity.zntc.ZntcRechargeActivityTest.croutonShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Polyline;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.shjf.ShjfDxActivity;
import standin.AppServer;
import standin.StandInServer;

/** 周边服务: the places found, a place on the map, and route plans from a place (list, detail, the route on a map). */
@RunWith(RobolectricTestRunner.class)
public class ZbfwRoutePlanActivityTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		LocationClient.position = new BDLocation(30.2741, 120.1551, "杭州市", "浙江省杭州市上城区湖滨路");
	}

	@After
	public void tearDown() {
		LocationClient.position = null;
		AppServer.stop(server);
	}

	/** 周边服务 → 超市 → 地点列表（联华超市约 130 米，湖滨银泰超市约 1.9 公里） */
	private ZbfwPoiInfoActivity supermarkets() {
		Zbfw1Activity zbfw = Robolectric.buildActivity(Zbfw1Activity.class).setup().get();
		zbfw.findViewById(R.id.iv_supermarket).performClick();
		assertTrue(AppServer.idleUntil(() -> shadowOf(zbfw).peekNextStartedActivity() != null));
		return Robolectric.buildActivity(ZbfwPoiInfoActivity.class, shadowOf(zbfw).getNextStartedActivity()).setup().get();
	}

	private static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}


	private static ZbfwRoutePlanActivity routeTo(ZbfwPoiInfoActivity list, int position) {
		ListView lv = (ListView) list.findViewById(android.R.id.list);
		lv.getAdapter().getView(position, null, lv).findViewById(R.id.ll_route).performClick();
		Intent i = next(list);
		assertEquals(ZbfwRoutePlanActivity.class.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(ZbfwRoutePlanActivity.class, i).setup().get();
	}

	@Test
	public void placesAreListedAndShownOnTheMapWithTheFirstOnesDetails() {
		ZbfwPoiInfoActivity list = supermarkets();
		ListView lv = (ListView) list.findViewById(android.R.id.list);
		assertEquals(2, lv.getAdapter().getCount());
		TextView name = (TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.tv_name);
		assertEquals("2.湖滨银泰超市", name.getText().toString());
		assertEquals("1公里", ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.tv_distance)).getText().toString());

		list.findViewById(R.id.ll_right_operation).performClick();
		Intent i = next(list);
		assertEquals(ZbfwMapPoiActivity.class.getName(), i.getComponent().getClassName());
		ZbfwMapPoiActivity map = Robolectric.buildActivity(ZbfwMapPoiActivity.class, i).setup().get();
		assertEquals(2, ((MapView) map.findViewById(R.id.bmapView)).getMap().getOverlays().size());
		TextView price = (TextView) map.findViewById(R.id.tv_price);
		assertTrue(AppServer.idleUntil(() -> price.getText().length() > 0));
		assertEquals("联华超市", ((TextView) map.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("￥30.0", price.getText().toString());
	}

	@Test
	public void theListShowsThePlacesOfTheScreenThatSearched() {
		supermarkets();
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ShjfDxActivity.class).putExtra("name", "张三");
		ShjfDxActivity dx = Robolectric.buildActivity(ShjfDxActivity.class, open).setup().get();
		dx.findViewById(R.id.ll_fjwd).performClick();
		assertTrue(AppServer.idleUntil(() -> shadowOf(dx).peekNextStartedActivity() != null));
		Intent i = next(dx);
		assertEquals("2", i.getStringExtra("activityFlag"));
		ZbfwPoiInfoActivity list = Robolectric.buildActivity(ZbfwPoiInfoActivity.class, i).setup().get();
		ListView lv = (ListView) list.findViewById(android.R.id.list);
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("1.中国电信湖滨营业厅", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_name)).getText().toString());
	}

	@Test
	public void aBusPlanToAPlaceIsListedDetailedAndDrawn() {
		ZbfwRoutePlanActivity plan = routeTo(supermarkets(), 1);
		assertEquals("湖滨银泰超市", ((TextView) plan.findViewById(R.id.et_end)).getText().toString());
		plan.findViewById(R.id.ll_right_operation).performClick();
		ListView lines = (ListView) plan.findViewById(android.R.id.list);
		assertTrue(AppServer.idleUntil(() -> lines.getAdapter().getCount() == 1));
		TextView line = (TextView) lines.getAdapter().getView(0, null, lines).findViewById(R.id.tv_name);
		assertEquals("公交", line.getText().toString());

		lines.performItemClick(null, 0, 0);
		Intent i = next(plan);
		assertEquals(ZbfwRoutePlanDetailActivity.class.getName(), i.getComponent().getClassName());
		ZbfwRoutePlanDetailActivity detail = Robolectric.buildActivity(ZbfwRoutePlanDetailActivity.class, i).setup().get();
		assertEquals("公交", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("1公里", ((TextView) detail.findViewById(R.id.tv_distance)).getText().toString());

		detail.findViewById(R.id.ll_right_operation).performClick();
		i = next(detail);
		assertEquals("乘车方案", i.getStringExtra("wayName"));
		ZbfwRoutePlanMapActivity map = Robolectric.buildActivity(ZbfwRoutePlanMapActivity.class, i).setup().get();
		BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
		Polyline route = (Polyline) baiduMap.getOverlays().get(0);
		assertEquals(30.259, route.getPoints().get(route.getPoints().size() - 1).latitude, 1e-6);
	}

	@Test
	public void aNearbyPlaceIsOnlyPlannedOnFoot() {
		ZbfwRoutePlanActivity plan = routeTo(supermarkets(), 0);
		plan.findViewById(R.id.ll_right_operation).performClick();
		assertTrue(AppServer.idleUntil(() -> croutonShows(plan, "起点终点太近，请选择步行方案")));
		assertNull(next(plan));

		plan.findViewById(R.id.rb_route_foot).performClick();
		plan.findViewById(R.id.ll_right_operation).performClick();
		assertTrue(AppServer.idleUntil(() -> shadowOf(plan).peekNextStartedActivity() != null));
		Intent i = next(plan);
		assertEquals("步行方案", i.getStringExtra("wayName"));
		ZbfwRoutePlanMapActivity map = Robolectric.buildActivity(ZbfwRoutePlanMapActivity.class, i).setup().get();
		Polyline route = (Polyline) ((MapView) map.findViewById(R.id.bmapView)).getMap().getOverlays().get(0);
		assertEquals(30.275, route.getPoints().get(1).latitude, 1e-6);
	}
}
