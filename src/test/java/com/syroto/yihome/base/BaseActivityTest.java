package com.syroto.yihome.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.widget.TextView;

import com.syroto.yihome.activity.main.LoginAct;
import com.syroto.yihome.activity.main.LoginActTest;
import com.syroto.yihome.activity.personal.PlotSelectAct;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.global.YHConstant;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/** Session watchdog: a log-in token that the server no longer knows logs the user out. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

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

	@Test
	public void tokenTakenByAnotherDeviceForcesOffline() throws Exception {
		LoginAct login = LoginActTest.logIn("13800000000", "123456");
		assertTrue(AppServer.idleUntil(login::isFinishing));
		// the same account logs in on another phone: the server hands out a new token
		HttpURLConnection c = (HttpURLConnection) new URL(server.base() + "/user/login.htm").openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write("username=13800000000&password=e10adc3949ba59abbe56e057f20f883e".getBytes("UTF-8"));
		assertEquals(200, c.getResponseCode());

		PlotSelectAct screen = Robolectric.buildActivity(PlotSelectAct.class).setup().get();
		screen.postIsLogin();
		assertTrue(AppServer.idleUntil(() -> !YHConstant.isLogin));
		assertFalse(AppCom.isLogin(screen));
		AlertDialog dialog = null;
		for (android.app.Dialog d : ShadowAlertDialog.getShownDialogs()) {
			if (d.findViewById(R.id.tv_force_offline_msg) != null) {
				dialog = (AlertDialog) d;
			}
		}
		assertEquals("您的账号已在其他设备登录", ((TextView) dialog.findViewById(R.id.tv_force_offline_msg)).getText().toString());
		// 重新登录: every screen closes and the log-in screen opens
		dialog.findViewById(R.id.tv_dlg_offline_login).performClick();
		assertTrue(screen.isFinishing());
	}
}
