package com.syroto.yihome.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import com.solbelor.encrypt.MD5Util;
import com.syroto.yihome.activity.main.LoginAct;
import com.syroto.yihome.activity.main.LoginActTest;
import com.syroto.yihome.activity.main.MainAct;
import com.syroto.yihome.activity.openclose.activity.SMewm;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.BtkeyRoutes;
import standin.LockRadio;
import standin.StandInLock;
import standin.StandInServer;

/** Home page: scanning the QR code on a door opens it with the user's key for that door, once the lock maker's app key is in the app. */
@RunWith(RobolectricTestRunner.class)
public class IndexFragmentDoorTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		LoginAct login = LoginActTest.logIn("13800000000", "123456");
		assertTrue(AppServer.idleUntil(login::isFinishing));
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	@After
	public void tearDown() {
		LoginActTest.endSession();
		AppServer.stop(server);
	}

	@Test
	public void scanningADoorsCodeIsRefusedWithoutTheAppKeyAndLogged() throws Exception {
		StandInLock lock = BtkeyRoutes.lock(server.state, "1");
		LockRadio.attach(lock);
		MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		main.findViewById(R.id.main_SYS).performClick();
		ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(SMewm.class.getName(), scan.intent.getComponent().getClassName());
		Intent code = new Intent().putExtra("result", "http://203.0.113.27/portal/index.html?SN=" + MD5Util.getMd5Value("1号门"));
		shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, code);
		assertTrue(AppServer.idleUntil(() -> server.last("/door/eltavex/add_eltavex_log.htm") != null));
		assertEquals(0, lock.opened);
		assertTrue(ShadowToast.showedToast("APP_ID 缺失"));
		assertEquals("APP_ID 缺失", server.last("/door/eltavex/add_eltavex_log.htm").param("msg"));
	}
}
