package com.syroto.yihome.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.solbelor.encrypt.MD5Util;
import com.syroto.yihome.global.YHConstant;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/** Registration, password reset and binding a mobile: SMS code, then the form. */
@RunWith(RobolectricTestRunner.class)
public class RegistActTest {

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

	/** Types the mobile, asks for the SMS code and fills in the form with the code the server sent. */
	private String fillIn(Activity act, String mobile, String password) {
		((EditText) act.findViewById(R.id.regist_username)).setText(mobile);
		act.findViewById(R.id.regist_ver_send).performClick();
		assertTrue(AppServer.idleUntil(() -> code(mobile) != null));
		((EditText) act.findViewById(R.id.regist_ver)).setText(code(mobile));
		((EditText) act.findViewById(R.id.regist_password)).setText(password);
		((EditText) act.findViewById(R.id.regist_password_sure)).setText(password);
		CheckBox agree = (CheckBox) act.findViewById(R.id.cb_xy);
		if (agree != null) {
			agree.setChecked(true);
		}
		act.findViewById(R.id.regist_sure).performClick();
		return code(mobile);
	}

	private String code(String mobile) {
		synchronized (server.state) {
			JsonObject codes = server.state.getAsJsonObject("yihome").getAsJsonObject("smsCodes");
			return codes == null || !codes.has(mobile) ? null : codes.get(mobile).getAsString();
		}
	}

	private JsonObject account(String username) {
		synchronized (server.state) {
			return StandInServer.find(server.state.getAsJsonObject("yihome"), "accounts", "username", username);
		}
	}

	@Test
	public void registerNewAccount() {
		RegistAct act = Robolectric.buildActivity(RegistAct.class).setup().get();
		fillIn(act, "13900000001", "abcdef");
		assertTrue(AppServer.idleUntil(() -> account("13900000001") != null));
		assertEquals(MD5Util.getMd5Value("abcdef"), account("13900000001").get("password").getAsString());
		assertTrue(AppServer.idleUntil(act::isFinishing));
		assertEquals("13900000001", act.getSharedPreferences("logindata", 0).getString("username", ""));
	}

	@Test
	public void existingAccountGetsNoCode() {
		RegistAct act = Robolectric.buildActivity(RegistAct.class).setup().get();
		((EditText) act.findViewById(R.id.regist_username)).setText("13800000000");
		act.findViewById(R.id.regist_ver_send).performClick();
		assertTrue(AppServer.idleUntil(() -> "您的账号已存在".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(server.last("/sms/send_verify_code.htm"));
	}

	@Test
	public void resetPasswordThenLogIn() {
		LoginForgetAct act = Robolectric.buildActivity(LoginForgetAct.class).setup().get();
		fillIn(act, "13800000000", "newpass");
		assertTrue(AppServer.idleUntil(act::isFinishing));
		assertEquals(MD5Util.getMd5Value("newpass"), account("13800000000").get("password").getAsString());
		LoginAct login = LoginActTest.logIn("13800000000", "newpass");
		assertTrue(AppServer.idleUntil(login::isFinishing));
	}

	@Test
	public void bindMobileToTheSessionsAccount() {
		LoginAct login = LoginActTest.logIn("13800000000", "123456");
		assertTrue(AppServer.idleUntil(login::isFinishing));
		ThreeLoginAct act = Robolectric.buildActivity(ThreeLoginAct.class).setup().get();
		fillIn(act, "13700000007", "bound1");
		assertTrue(AppServer.idleUntil(act::isFinishing));
		assertNotNull(account("13700000007"));
		assertEquals("13700000007", act.getSharedPreferences("logindata", 0).getString("username", ""));
	}
}
