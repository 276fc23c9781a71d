package com.syroto.yihome.activity.personal;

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

import android.widget.EditText;

import com.solbelor.encrypt.MD5Util;

import com.syroto.yihome.activity.main.LoginActTest;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/** Change password: the old one must match; the new one is stored (MD5). */
@RunWith(RobolectricTestRunner.class)
public class PersonalPasswordActTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = LoginActTest.startLoggedIn("13800000000", "123456");
	}

	@After
	public void tearDown() {
		LoginActTest.endSession();
		AppServer.stop(server);
	}

	private static void change(PersonalPasswordAct act, String old, String password) {
		((EditText) act.findViewById(R.id.personal_pw_jmm)).setText(old);
		((EditText) act.findViewById(R.id.personal_pw_xmm)).setText(password);
		((EditText) act.findViewById(R.id.personal_pw_qrxmm)).setText(password);
		act.findViewById(R.id.personal_pw_btn).performClick();
	}

	@Test
	public void changeThePassword() {
		PersonalPasswordAct act = Robolectric.buildActivity(PersonalPasswordAct.class).setup().get();
		change(act, "111111", "abcdef");
		assertTrue(AppServer.idleUntil(() -> ShadowToast.showedToast("旧密码错误")));
		change(act, "123456", "abcdef");
		assertTrue(AppServer.idleUntil(act::isFinishing));
		assertEquals(MD5Util.getMd5Value("abcdef"), server.state.getAsJsonObject("yihome").getAsJsonArray("accounts")
				.get(0).getAsJsonObject().get("password").getAsString());
	}
}
