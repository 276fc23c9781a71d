package com.syroto.yihome.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalretec.eltavex.sdk.core.bluetooth.MDBluetoothManager;
import com.syroto.yihome.activity.myservice.MyServiceMainAct;
import com.syroto.yihome.activity.openclose.activity.KmgmMainAct;
import com.syroto.yihome.activity.personal.PersonalSetUpAct;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.global.YHConstant;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/** Main screen: home tab (menu tiles, garden), neighbours tab, personal tab behind the log-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActTest {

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

	static Intent next(Activity act) {
		return shadowOf(act).getNextStartedActivity();
	}

	/** The list of the dialog that is showing one (the garden chooser). */
	private static ListView dialogList() {
		for (android.app.Dialog d : ShadowAlertDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.car_list) != null) {
				return (ListView) d.findViewById(R.id.car_list);
			}
		}
		return null;
	}

	/** Clicks the home page's menu tile with this name. */
	private static void tile(MainAct main, String name) {
		GridView grid = (GridView) main.findViewById(R.id.index_fragment_grid);
		assertTrue(AppServer.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 8));
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (grid.getAdapter().getView(i, null, grid) != null
					&& name.equals(((com.syroto.yihome.fragment.model.IndexFragmentBean2.RowsEntity) grid.getAdapter().getItem(i)).getMenuName())) {
				grid.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no tile " + name);
	}

	@Test
	public void loggedOutHomeTilesAndPersonalTabAskForLogIn() {
		MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
		assertNotNull(main.getSupportFragmentManager().findFragmentByTag("fragment01"));
		assertEquals("未登录", ((TextView) main.findViewById(R.id.titleName)).getText().toString());
		tile(main, "我的服务");
		assertEquals(MyServiceMainAct.class.getName(), next(main).getComponent().getClassName());
		tile(main, "开门");
		assertEquals("请先登录系统", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginAct.class.getName(), next(main).getComponent().getClassName());

		main.findViewById(R.id.tabrb2).performClick();
		assertTrue(AppServer.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("fragment03") != null));
		main.findViewById(R.id.tabrb4).performClick();
		ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(LoginAct.class.getName(), login.intent.getComponent().getClassName());
		assertEquals(10000, login.requestCode);
		// logging in there brings the user back to the personal tab
		LoginAct act = LoginActTest.logIn("13800000000", "123456");
		assertTrue(AppServer.idleUntil(act::isFinishing));
		shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, null);
		assertTrue(AppServer.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("fragment05") != null));
	}

	@Test
	public void loggedInShowsTheGardenOpensDoorsAndThePersonalPage() {
		LoginAct login = LoginActTest.logIn("13800000000", "123456");
		assertTrue(AppServer.idleUntil(login::isFinishing));
		MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
		assertTrue(AppServer.idleUntil(() -> server.last("/door/eltavex/query_list.htm") != null));
		assertEquals("阳光花园", ((TextView) main.findViewById(R.id.titleName)).getText().toString());
		TextView firstShop = (TextView) main.findViewById(R.id.homepage_shop_tv_1);
		assertTrue(AppServer.idleUntil(() -> "谊家商城".equals(firstShop.getText().toString())));
		tile(main, "开门");
		assertEquals(KmgmMainAct.class.getName(), next(main).getComponent().getClassName());

		main.findViewById(R.id.tabrb4).performClick();
		assertTrue(AppServer.idleUntil(() -> main.findViewById(R.id.nickname) != null));
		assertEquals("张三", ((TextView) main.findViewById(R.id.nickname)).getText().toString());
		assertEquals("13800000000", ((TextView) main.findViewById(R.id.username)).getText().toString());
		GridView tiles = (GridView) main.findViewById(R.id.gridview);
		tiles.performItemClick(null, 11, 11);
		assertEquals(PersonalSetUpAct.class.getName(), next(main).getComponent().getClassName());
	}

	@Test
	public void switchTheGardenFromTheHomeTitle() {
		LoginAct login = LoginActTest.logIn("13800000000", "123456");
		assertTrue(AppServer.idleUntil(login::isFinishing));
		MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
		main.findViewById(R.id.ll_titleName).performClick();
		assertTrue(AppServer.idleUntil(() -> dialogList() != null));
		ListView houses = dialogList();
		assertEquals(2, houses.getAdapter().getCount());
		houses.performItemClick(null, 1, 1);
		assertTrue(AppServer.idleUntil(() -> "切换小区成功".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("2", server.last("/user/house/change_using_status.htm").param("gardenId"));
		assertEquals("2", AppCom.getGid(main));
		assertEquals("翠湖小区", ((TextView) main.findViewById(R.id.titleName)).getText().toString());
		// the door keys are fetched again for the garden just chosen
		assertTrue(AppServer.idleUntil(() -> server.last("/door/eltavex/query_list.htm") != null
				&& "2".equals(server.last("/door/eltavex/query_list.htm").param("gardenId"))));
	}
}
