package com.syroto.yihome.activity.openclose.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import com.syroto.yihome.activity.main.LoginActTest;
import com.syroto.yihome.activity.openclose.tool.DBOpenHandler;
import com.syroto.yihome.activity.personal.PersonalCouponAct;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.BtkeyRoutes;
import standin.LockRadio;
import standin.StandInLock;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class KmgmMainActTest {

	private StandInServer server;
	private StandInLock lock;

	@Before
	public void setUp() throws Exception {
		server = LoginActTest.startLoggedIn("13800000000", "123456");
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	@After
	public void tearDown() {
		LoginActTest.endSession();
		AppServer.stop(server);
	}

	private StandInServer.Request tapDoor(String lockId, int button) throws Exception {
		lock = BtkeyRoutes.lock(server.state, lockId);
		LockRadio.attach(lock);
		KmgmMainAct act = Robolectric.buildActivity(KmgmMainAct.class).setup().get();
		ViewPager pager = (ViewPager) act.findViewById(R.id.viewPager1);
		assertTrue(AppServer.idleUntil(() -> pager.getChildCount() > 0));
		pager.getChildAt(0).findViewById(button).performClick();
		assertTrue(AppServer.idleUntil(() -> server.last("/door/eltavex/add_eltavex_log.htm") != null));
		return server.last("/door/eltavex/add_eltavex_log.htm");
	}

	@Test
	public void tapOnADoorIsRefusedWithoutTheLockMakersAppKeyAndTheRefusalIsLogged() throws Exception {
		StandInServer.Request log = tapDoor("1", R.id.ll_1);
		assertEquals(0, lock.opened);
		assertTrue(ShadowToast.showedToast("APP_ID 缺失"));
		assertEquals("APP_ID 缺失", log.param("errMsg"));
		assertEquals("2", log.param("categoId"));
		assertEquals("1", log.param("userId"));
	}

	@Test
	public void theCouponDrawnOnOpeningIsAmongMyCoupons() throws Exception {
		LockRadio.attach(BtkeyRoutes.lock(server.state, "1"));
		KmgmMainAct act = Robolectric.buildActivity(KmgmMainAct.class).setup().get();
		ViewPager pager = (ViewPager) act.findViewById(R.id.viewPager1);
		assertTrue(AppServer.idleUntil(() -> pager.getChildCount() > 0));
		pager.getChildAt(0).findViewById(R.id.ll_1).performClick();
		View[] yes = new View[1]; // the reward dialog (not the latest one shown)
		assertTrue(AppServer.idleUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
				&& (yes[0] = d.getWindow().findViewById(R.id.fkmgm_gg_yes)) != null)));
		yes[0].performClick();
		PersonalCouponAct mine = Robolectric.buildActivity(PersonalCouponAct.class,
				shadowOf(act).getNextStartedActivityForResult().intent).setup().get();
		ListView rows = (ListView) mine.findViewById(R.id.myorderformlist);
		assertTrue(AppServer.idleUntil(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() == 3));
		View drawn = rows.getAdapter().getView(rows.getHeaderViewsCount() + 2, null, rows);
		assertEquals("物业费抵用券", ((TextView) drawn.findViewById(android.R.id.text1)).getText().toString());
	}

	@Test
	public void shakingNearADoorIsRefusedWithoutTheAppKey() throws Exception {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		lock = BtkeyRoutes.lock(server.state, "1");
		LockRadio.attach(lock);
		KmgmMainAct act = Robolectric.buildActivity(KmgmMainAct.class).setup().get();
		assertTrue(AppServer.idleUntil(() -> ((ViewPager) act.findViewById(R.id.viewPager1)).getChildCount() > 0));
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				new float[] {19f, 0f, 9.8f}).build());
		shadowOf(Looper.getMainLooper()).idle();
		LockRadio.advertise(act, lock);
		assertTrue(AppServer.idleUntil(() -> server.last("/door/eltavex/add_eltavex_log.htm") != null));
		assertEquals(0, lock.opened);
		assertTrue(ShadowToast.showedToast("APP_ID 缺失"));
		assertEquals("APP_ID 缺失", server.last("/door/eltavex/add_eltavex_log.htm").param("errMsg"));
	}

	@Test
	public void aRefusalOfflineIsKeptInKmgmDbAndLoggedWhenTheNetworkIsBack() throws Exception {
		KmgmMainAct online = Robolectric.buildActivity(KmgmMainAct.class).setup().get(); // the key list is kept for offline use
		assertTrue(AppServer.idleUntil(() -> ((ViewPager) online.findViewById(R.id.viewPager1)).getChildCount() > 0));
		lock = BtkeyRoutes.lock(server.state, "1");
		int logs = StandInServer.list(server.state.getAsJsonObject("btkey"), "doorLogs").size();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		LockRadio.attach(lock);
		KmgmMainAct offline = Robolectric.buildActivity(KmgmMainAct.class).setup().get();
		ViewPager pager = (ViewPager) offline.findViewById(R.id.viewPager1);
		shadowOf(Looper.getMainLooper()).idle();
		pager.getChildAt(0).findViewById(R.id.ll_1).performClick();
		SQLiteDatabase db = new DBOpenHandler(RuntimeEnvironment.getApplication(), "kmgm.db", null, 1).getReadableDatabase();
		assertTrue(AppServer.idleUntil(() -> android.database.DatabaseUtils.queryNumEntries(db, "t_users") == 1));
		assertEquals(0, lock.opened);
		assertEquals(logs, StandInServer.list(server.state.getAsJsonObject("btkey"), "doorLogs").size());

		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		Robolectric.buildActivity(KmgmMainAct.class).setup();
		assertTrue(AppServer.idleUntil(() -> StandInServer.list(server.state.getAsJsonObject("btkey"), "doorLogs").size() == logs + 1
				&& android.database.DatabaseUtils.queryNumEntries(db, "t_users") == 0));
		StandInServer.Request replay = server.last("/door/eltavex/add_eltavex_log.htm");
		assertEquals("APP_ID 缺失", replay.param("errMsg"));
		assertEquals("13800000000", replay.param("account"));
	}
}
