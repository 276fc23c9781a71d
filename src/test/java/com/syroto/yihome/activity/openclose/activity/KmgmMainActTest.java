package com.syroto.yihome.activity.openclose.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import com.syroto.yihome.activity.main.LoginAct;
import com.syroto.yihome.activity.main.LoginActTest;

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
		server = AppServer.start();
		LoginAct login = LoginActTest.logIn("13800000000", "123456");
		assertTrue(AppServer.idleUntil(login::isFinishing));
		LockRadio.setAppKey(RuntimeEnvironment.getApplication(), "demo-app-key");
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	@After
	public void tearDown() {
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
	public void tapOnADoorOpensItThenLogsTheOpeningAndAddsPoints() throws Exception {
		StandInServer.Request log = tapDoor("1", R.id.ll_1);
		assertEquals(1, lock.opened);
		assertEquals("开门成功···", ShadowToast.getTextOfLatestToast());
		assertEquals("1", log.param("eltavexId"));
		assertEquals("开门成功", log.param("errMsg"));
		assertEquals("1", log.param("userId"));
		assertTrue(AppServer.idleUntil(() -> server.last("/user/integral/detail/add.htm") != null));
		assertEquals("APPROACH006", server.last("/user/integral/detail/add.htm").param("actionKey"));
	}

	@Test
	public void shakingOpensTheDoorOfAKeyInRange() throws Exception {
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
		assertEquals(1, lock.opened);
		assertEquals("开门成功", server.last("/door/eltavex/add_eltavex_log.htm").param("errMsg"));
	}

	@Test
	public void anExpiredKeyDoesNotOpenAndTheFailureIsLogged() throws Exception {
		StandInServer.Request log = tapDoor("2", R.id.ll_2);
		assertEquals(0, lock.opened);
		assertEquals("设备无效", log.param("errMsg"));
		assertEquals("2", log.param("categoId"));
	}
}
