package com.syroto.yihome.activity.paymentlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.GridView;

import com.dalretec.eltavex.sdk.core.bluetooth.MDBluetoothManager;
import com.syroto.yihome.activity.main.LoginAct;
import com.syroto.yihome.activity.main.LoginActTest;
import com.syroto.yihome.activity.main.MainAct;
import com.syroto.yihome.activity.paymentlife.bean.LifeMainBean;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/** 生活缴费, from the home page tile: the garden's payment types; property bills, the Alipay app (absent here) and telecom. */
@RunWith(RobolectricTestRunner.class)
public class LifeMainActTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		LoginActTest.endSession();
		// the door-key SDK keeps one Bluetooth manager per process, bound to the first application context: a new one for this test's application
		java.lang.reflect.Field instance = MDBluetoothManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@After
	public void tearDown() {
		LoginActTest.endSession();
		AppServer.stop(server);
	}

	@Test
	public void choosesAPaymentTypeOfTheGarden() {
		LoginAct login = LoginActTest.logIn("13800000000", "123456");
		assertTrue(AppServer.idleUntil(login::isFinishing));
		// 首页的 "生活缴费" 菜单 (HomeMenu007) 打开生活缴费
		MainAct home = Robolectric.buildActivity(MainAct.class).setup().get();
		GridView tiles = (GridView) home.findViewById(R.id.index_fragment_grid);
		assertTrue(AppServer.idleUntil(() -> tiles.getAdapter() != null && tiles.getAdapter().getCount() == 8));
		tiles.performItemClick(null, 6, 6);
		Intent life = shadowOf(home).getNextStartedActivity();
		assertEquals(LifeMainAct.class.getName(), life.getComponent().getClassName());
		LifeMainAct act = Robolectric.buildActivity(LifeMainAct.class, life).setup().get();
		GridView first = (GridView) act.findViewById(R.id.life_main_grid);
		GridView second = (GridView) act.findViewById(R.id.life_main_grid02);
		assertTrue(AppServer.idleUntil(() -> first.getAdapter() != null));
		assertEquals("1", server.last("/living/pay/query_living_pay_type.htm").param("gardenId"));
		assertEquals(2, first.getAdapter().getCount());
		assertEquals(1, second.getAdapter().getCount());

		first.performItemClick(null, 0, 0);
		Intent property = shadowOf(act).getNextStartedActivity();
		assertEquals(LifePropertyNewAct.class.getName(), property.getComponent().getClassName());
		assertEquals("11", ((LifeMainBean.RowsEntity) property.getSerializableExtra("RowsEntity")).getPayTypeId());
		first.performItemClick(null, 1, 1);
		assertEquals("你未安装支付宝。", ShadowToast.getTextOfLatestToast());
		second.performItemClick(null, 0, 0);
		assertEquals(LifeTelecomAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}
}
