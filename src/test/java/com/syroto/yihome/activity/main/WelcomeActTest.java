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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.JsonObject;
import com.solbelor.encrypt.MD5Util;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.global.YHConstant;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/** Welcome: version check, upgrade offer, first-run guide, automatic log-in, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		LoginActTest.endSession();
	}

	@After
	public void tearDown() {
		LoginActTest.endSession();
		AppServer.stop(server);
	}

	private static void pref(String file, String key, String value) {
		RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	private static boolean opened(WelcomeAct act, Class<?> screen) {
		Intent next = shadowOf(act).peekNextStartedActivity();
		return next != null && next.getComponent().getClassName().equals(screen.getName());
	}

	@Test
	public void firstRunShowsTheGuideWhoseLastPageOpensMain() {
		WelcomeAct act = Robolectric.buildActivity(WelcomeAct.class).setup().get();
		ViewPager guide = (ViewPager) act.findViewById(R.id.welcome_viewPager);
		assertTrue(AppServer.idleUntil(() -> guide.getVisibility() == View.VISIBLE));
		assertNotNull(server.last("/version/query_version_by_terminal_type.htm"));
		assertEquals(3, guide.getAdapter().getCount());
		guide.setCurrentItem(2);
		View start = null;
		for (int i = 0; i < guide.getChildCount(); i++) {
			View button = guide.getChildAt(i).findViewById(R.id.welcome_btn);
			if (button.getVisibility() == View.VISIBLE) {
				start = button;
			}
		}
		start.performClick();
		assertTrue(opened(act, MainAct.class));
	}

	@Test
	public void savedAccountLogsInAutomatically() {
		pref("login_isDYC_save", "IS", "Y");
		pref("login_isZD_save", "ISZD", "Y");
		pref(WelcomeAct.fileName, "username", "13800000000");
		pref(WelcomeAct.fileName, "password", "123456");
		WelcomeAct act = Robolectric.buildActivity(WelcomeAct.class).setup().get();
		assertTrue(AppServer.idleUntil(() -> opened(act, MainAct.class)));
		assertEquals(MD5Util.getMd5Value("123456"), server.last("/user/login.htm").param("password"));
		assertTrue(AppCom.isLogin(act));
	}

	@Test
	public void newerVersionOffersTheUpgradeAndCanBeDeclined() {
		synchronized (server.state) {
			JsonObject version = server.state.getAsJsonObject("yihome").getAsJsonObject("version");
			version.addProperty("versionNum", "2.0");
			version.addProperty("isShowTip", "1");
		}
		pref("login_isDYC_save", "IS", "Y");
		WelcomeAct act = Robolectric.buildActivity(WelcomeAct.class).setup().get();
		assertTrue(AppServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.img_cancl) != null));
		Dialog offer = ShadowDialog.getLatestDialog();
		offer.findViewById(R.id.img_cancl).performClick();
		assertTrue(AppServer.idleUntil(() -> opened(act, MainAct.class)));
	}

	@Test
	public void newerVersionWithoutTipDownloadsAndInstallsThePackage() throws Exception {
		synchronized (server.state) {
			server.state.getAsJsonObject("yihome").getAsJsonObject("version").addProperty("versionNum", "2.0");
		}
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED); // SD card in
		WelcomeAct act = Robolectric.buildActivity(WelcomeAct.class).setup().get();
		assertTrue(AppServer.idleUntil(() -> {
			Intent next = shadowOf(act).peekNextStartedActivity();
			return next != null && Intent.ACTION_VIEW.equals(next.getAction());
		}));
		Intent install = shadowOf(act).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		java.io.File apk = new java.io.File(install.getData().getPath());
		assertEquals("PK-yihome-2.0", new String(java.nio.file.Files.readAllBytes(apk.toPath()), "UTF-8"));
	}
}
