package com.syroto.yihome.activity.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.syroto.yihome.activity.homesecurity.DaHuaActivity;
import com.syroto.yihome.activity.index.merchant.activity.MerchantMainAct;
import com.syroto.yihome.activity.index.merchant.activity.MerchantMainShopAct;
import com.syroto.yihome.activity.index.merchant.activity.MerchantOrderFormAct;
import com.syroto.yihome.activity.index.share.ShareUrlActivity;
import com.syroto.yihome.activity.index.witpark.WitParkAct;
import com.syroto.yihome.activity.index.witpark.WitParkManagerCarAct;
import com.syroto.yihome.activity.index.witpark.WitParkManagerCarLocationAct;
import com.syroto.yihome.activity.main.LoginAct;
import com.syroto.yihome.activity.main.LoginActTest;
import com.syroto.yihome.activity.main.MainAct;
import com.syroto.yihome.fragment.model.IndexFragmentBean2;
import com.syroto.yihome.global.YHAppConfig;
import com.syroto.yihome.http.YHCommonUrl;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.csjt.CxzsActivity;
import standin.AppServer;
import standin.StandInServer;

/** The home page asks for the shops near the phone; the home and personal pages open the shop, store, parking, monitoring, travel-helper and share screens. */
@RunWith(RobolectricTestRunner.class)
public class IndexEntryTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		LoginActTest.endSession();
	}

	@After
	public void tearDown() {
		LoginActTest.endSession();
		YHCommonUrl.SHOPID = "";
		LocationClient.position = null;
		AppServer.stop(server);
	}

	private static String next(Activity act) {
		return shadowOf(act).getNextStartedActivity().getComponent().getClassName();
	}

	private static void tile(MainAct main, String name) {
		GridView grid = (GridView) main.findViewById(R.id.index_fragment_grid);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (name.equals(((IndexFragmentBean2.RowsEntity) grid.getAdapter().getItem(i)).getMenuName())) {
				grid.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no tile " + name);
	}

	@Test
	public void homePageOpensShopsStoreParkingMonitoringTravelAndShare() {
		LoginAct login = LoginActTest.logIn("13800000000", "123456");
		assertTrue(AppServer.idleUntil(login::isFinishing));
		LocationClient.position = new BDLocation(30.2741, 120.1551, "杭州市", "浙江省杭州市上城区湖滨路");
		MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
		assertTrue(AppServer.idleUntil(() -> server.last("/home/shopactive/query_shop_active.htm") != null
				&& "30.2741".equals(server.last("/home/shopactive/query_shop_active.htm").param("latBegin"))));
		GridView grid = (GridView) main.findViewById(R.id.index_fragment_grid);
		TextView shop2 = (TextView) main.findViewById(R.id.homepage_shop_tv_2);
		assertTrue(AppServer.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 8
				&& "楼下超市".equals(shop2.getText().toString()) && "100".equals(YHCommonUrl.SHOPID)));
		tile(main, "智慧停车");
		assertEquals(WitParkAct.class.getName(), next(main));
		tile(main, "商家");
		assertEquals(MerchantMainAct.class.getName(), next(main));
		tile(main, "谊家商城");
		assertEquals(YhStoreAct.class.getName(), next(main));
		tile(main, "视频监控");
		assertEquals(DaHuaActivity.class.getName(), next(main));
		tile(main, "出行助手");
		assertEquals(CxzsActivity.class.getName(), next(main));
		main.findViewById(R.id.homepage_shop_img_2).performClick();
		assertEquals(MerchantMainShopAct.class.getName(), next(main));
		assertEquals("101", YHAppConfig.hashMap.get("shopId"));
		main.findViewById(R.id.homepage_car_door).performClick();
		assertEquals(WitParkManagerCarAct.class.getName(), next(main));
		main.findViewById(R.id.homepage_get_location).performClick();
		assertEquals(WitParkManagerCarLocationAct.class.getName(), next(main));
		main.findViewById(R.id.share).performClick();
		assertEquals(ShareUrlActivity.class.getName(), next(main));
	}

	@Test
	public void personalPageOpensOrdersAndCars() {
		LoginAct login = LoginActTest.logIn("13800000000", "123456");
		assertTrue(AppServer.idleUntil(login::isFinishing));
		MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
		main.findViewById(R.id.tabrb4).performClick();
		assertTrue(AppServer.idleUntil(() -> main.findViewById(R.id.gridview) != null));
		GridView tiles = (GridView) main.findViewById(R.id.gridview);
		tiles.performItemClick(null, 3, 3);
		assertEquals(MerchantOrderFormAct.class.getName(), next(main));
		tiles.performItemClick(null, 4, 4);
		assertEquals(WitParkManagerCarAct.class.getName(), next(main));
	}
}
