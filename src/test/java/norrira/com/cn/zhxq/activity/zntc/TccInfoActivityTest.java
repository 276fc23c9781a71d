package norrira.com.cn.zhxq.activity.zntc;

import static norrira.com.cn.zhxq.activity.zntc.ZntcRechargeActivityTest.croutonShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonObject;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.bean.ZntcInfoResult;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import standin.StandInServer;

/** 地图上的停车场 → 停车场详情 → 预约车位；没有空车位时预约不成 */
@RunWith(RobolectricTestRunner.class)
public class TccInfoActivityTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(),
				new String[][] { { "uid", "1001" }, { "gid", "1" }, { "hid", "101" }, { "username", "小张" } }, "zhxq");
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	private static ListView carList() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return (ListView) popup.getContentView().findViewById(R.id.listview);
	}

	/** Opens the car choice as a user would; a choice opened before the car list arrived stays empty, so it is closed first (a tap outside). */
	private static boolean showsMyCar(YyStopCarActivity yy) {
		PopupWindow open = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (open != null) {
			open.dismiss();
		}
		yy.findViewById(R.id.ll_spiner).performClick();
		return carList().getAdapter().getCount() == 1;
	}

	@Test
	public void carParkOnTheMapOpensItsDetailAndBooksASpace() {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ZntcActivity.class);
		open.putExtra("tccinfo", new ArrayList<ZntcInfoResult>());
		ZntcActivity map = Robolectric.buildActivity(ZntcActivity.class, open).setup().get();
		BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
		assertTrue(AppServer.idleUntil(() -> baiduMap.infoWindow != null));
		baiduMap.infoWindow.listener.onInfoWindowClick();
		Intent info = shadowOf(map).getNextStartedActivity();
		assertEquals(TccInfoActivity.class.getName(), info.getComponent().getClassName());

		TccInfoActivity detail = Robolectric.buildActivity(TccInfoActivity.class, info).setup().get();
		assertEquals("100", ((TextView) detail.findViewById(R.id.tv_totalnum)).getText().toString());
		assertEquals("20", ((TextView) detail.findViewById(R.id.tv_emptynum)).getText().toString());
		detail.findViewById(R.id.btn_submit).performClick();
		Intent book = shadowOf(detail).getNextStartedActivity();

		YyStopCarActivity yy = Robolectric.buildActivity(YyStopCarActivity.class, book).setup().get();
		assertTrue(AppServer.idleUntil(() -> showsMyCar(yy)));
		shadowOf(carList()).performItemClick(0);
		yy.findViewById(R.id.btn_ok).performClick();
		assertTrue(AppServer.idleUntil(() -> yy.isFinishing()));
		assertEquals(Activity.RESULT_OK, shadowOf(yy).getResultCode());
		assertEquals("湘A12345", shadowOf(yy).getResultIntent().getStringExtra("parkNo"));

		JsonObject park = StandInServer.find(server.state.getAsJsonObject("parking"), "parks", "parkId", "1");
		assertEquals(19, park.get("spaceNum").getAsInt());
		JsonObject booked = StandInServer.find(server.state.getAsJsonObject("parking"), "parkingRecords", "orderId",
				shadowOf(yy).getResultIntent().getStringExtra("orderId"));
		assertEquals("STATE5", booked.get("orderState").getAsString());
	}


	@Test
	public void aFullCarParkCannotBeBooked() {
		ZntcInfoResult full = new ZntcInfoResult();
		full.setParkId(2);
		full.setParkName("芙蓉广场停车场");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), TccInfoActivity.class);
		open.putExtra("zntcInfoResult", full);
		TccInfoActivity detail = Robolectric.buildActivity(TccInfoActivity.class, open).setup().get();
		detail.findViewById(R.id.btn_submit).performClick();
		YyStopCarActivity yy = Robolectric.buildActivity(YyStopCarActivity.class, shadowOf(detail).getNextStartedActivity())
				.setup().get();
		assertTrue(AppServer.idleUntil(() -> showsMyCar(yy)));
		shadowOf(carList()).performItemClick(0);
		yy.findViewById(R.id.btn_ok).performClick();
		assertTrue(AppServer.idleUntil(() -> croutonShows(yy, "该停车场没有空车位")));
		assertEquals(false, yy.isFinishing());
		assertEquals(2, server.state.getAsJsonObject("parking").getAsJsonArray("parkingRecords").size());
	}
}
