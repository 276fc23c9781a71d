package com.syroto.yihome.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.widget.EditText;

import com.solbelor.encrypt.MD5Util;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.global.YHConstant;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActTest {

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

	/** Ends the user's session in the app: logged out, and the session watchdog thread of the screens stopped. */
	public static void endSession() {
		YHConstant.isLogin = false;
		if (YHConstant.forceOfflinethread != null) {
			YHConstant.forceOfflinethread.interrupt();
			YHConstant.forceOfflinethread = null;
		}
	}

	public static LoginAct logIn(String username, String password) {
		LoginAct act = Robolectric.buildActivity(LoginAct.class).setup().get();
		((EditText) act.findViewById(R.id.login_username)).setText(username);
		((EditText) act.findViewById(R.id.login_password)).setText(password);
		act.findViewById(R.id.login_sure).performClick();
		return act;
	}

	/** A test's start: the stand-in server, and the user logged in through the log-in screen. */
	public static StandInServer startLoggedIn(String username, String password) throws Exception {
		StandInServer server = AppServer.start();
		endSession();
		LoginAct login = logIn(username, password);
		assertTrue(AppServer.idleUntil(login::isFinishing));
		return server;
	}

	@Test
	public void logInSavesTheUserAndCloses() {
		LoginAct act = logIn("13800000000", "123456");
		assertTrue(AppServer.idleUntil(act::isFinishing));
		assertEquals(MD5Util.getMd5Value("123456"), server.last("/user/login.htm").param("password"));
		assertTrue(AppCom.isLogin(act));
		assertEquals("1", AppCom.getGid(act));
		assertEquals("13800000000", act.getSharedPreferences("logindata", 0).getString("username", ""));
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() {
		LoginAct act = logIn("13800000000", "654321");
		assertTrue(AppServer.idleUntil(() -> server.last("/user/login.htm") != null && ShadowToast.getLatestToast() != null));
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(act.isFinishing());
		assertFalse(AppCom.isLogin(RuntimeEnvironment.getApplication()));
	}
}
