package norrira.com.cn.zhxq.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class Register3ActivityTest {

	private StandInServer server;
	private Register3Activity activity;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		activity = Robolectric.buildActivity(Register3Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** The SMS code the server sends registers the phone; the account and password go back to the log-in screen. */
	@Test
	public void registersWithSmsCode() {
		type(R.id.et_account, "13900000009");
		activity.findViewById(R.id.btn_getcode).performClick();
		assertTrue(AppServer.idleUntil(() -> LoginActivityTest.shows(activity, "发送成功，注意查收验证码")));
		String code = server.state.getAsJsonObject("zhxq").getAsJsonObject("sms").get("13900000009").getAsString();

		type(R.id.et_code, code);
		type(R.id.et_pwd, "abc123");
		type(R.id.et_again_pwd, "abc123");
		activity.findViewById(R.id.btn_register).performClick();
		assertTrue(LoginActivityTest.shows(activity, "为了保障您的权益，请勾选服务协议"));
		((CheckBox) activity.findViewById(R.id.cb_xy)).setChecked(true);
		activity.findViewById(R.id.btn_register).performClick();

		assertTrue(AppServer.idleUntil(() -> activity.isFinishing()));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("13900000009", shadowOf(activity).getResultIntent().getStringExtra("account"));
		assertEquals("abc123", shadowOf(activity).getResultIntent().getStringExtra("pwd"));
		assertNotNull(StandInServer.find(server.state.getAsJsonObject("zhxq"), "accounts", "phonenum", "13900000009"));
	}

	/** A wrong code is refused with the server's message and no account is made. */
	@Test
	public void wrongCodeIsRefused() {
		type(R.id.et_account, "13900000009");
		type(R.id.et_code, "000000");
		type(R.id.et_pwd, "abc123");
		type(R.id.et_again_pwd, "abc123");
		((CheckBox) activity.findViewById(R.id.cb_xy)).setChecked(true);
		activity.findViewById(R.id.btn_register).performClick();
		assertTrue(AppServer.idleUntil(() -> LoginActivityTest.shows(activity, "验证码错误")));
		assertNull(StandInServer.find(server.state.getAsJsonObject("zhxq"), "accounts", "phonenum", "13900000009"));
	}
}
