package com.syroto.yihome.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.content.DialogInterface;
import android.webkit.WebView;

import com.syroto.yihome.activity.main.LoginAct;
import com.syroto.yihome.activity.main.LoginActTest;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.global.YHConstant;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/** Settings: About shows the about page for this version; log out: the server forgets the session and the log-in screen opens. */
@RunWith(RobolectricTestRunner.class)
public class PersonalSetUpActTest {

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
	public void logOut() {
		LoginAct login = LoginActTest.logIn("13800000000", "123456");
		assertTrue(AppServer.idleUntil(login::isFinishing));
		PersonalSetUpAct setUp = Robolectric.buildActivity(PersonalSetUpAct.class).setup().get();
		setUp.findViewById(R.id.personal_setup_cancellation).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 注销
		assertTrue(AppServer.idleUntil(setUp::isFinishing));
		assertNotNull(server.last("/user/logout.htm").cookies.get("JSESSIONID"));
		assertFalse(AppCom.isLogin(setUp));
		assertEquals("", setUp.getSharedPreferences("logindata", 0).getString("password", "?"));
		assertEquals(LoginAct.class.getName(), shadowOf(setUp).getNextStartedActivity().getComponent().getClassName());
		synchronized (server.state) {
			assertFalse(StandInServer.find(server.state.getAsJsonObject("yihome"), "accounts", "username", "13800000000").has("loginToken"));
		}
	}

	@Test
	public void aboutShowsThePageForThisVersion() {
		PersonalSetUpAct setUp = Robolectric.buildActivity(PersonalSetUpAct.class).setup().get();
		setUp.findViewById(R.id.personal_setup_about).performClick();
		PersonalAboutAct about = Robolectric.buildActivity(PersonalAboutAct.class, shadowOf(setUp).getNextStartedActivity()).setup().get();
		WebView web = (WebView) about.findViewById(R.id.personal_about_web);
		assertEquals("https://www.community-app.example/about_us.jsp?version=1.0", shadowOf(web).getLastLoadedUrl());
	}
}
