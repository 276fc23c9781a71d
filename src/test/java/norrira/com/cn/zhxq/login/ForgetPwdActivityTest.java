package norrira.com.cn.zhxq.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.widget.EditText;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

	private StandInServer server;
	private ForgetPwdActivity activity;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		activity = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	private void reset(String phone, String code) {
		((EditText) activity.findViewById(R.id.et_account)).setText(phone);
		((EditText) activity.findViewById(R.id.et_code)).setText(code);
		((EditText) activity.findViewById(R.id.et_pwd)).setText("newpwd1");
		((EditText) activity.findViewById(R.id.et_again_pwd)).setText("newpwd1");
		activity.findViewById(R.id.btn_register).performClick();
	}

	/** With the SMS code the password is reset on the server and handed back. */
	@Test
	public void resetsPassword() {
		((EditText) activity.findViewById(R.id.et_account)).setText("13800000001");
		activity.findViewById(R.id.btn_getcode).performClick();
		assertTrue(AppServer.idleUntil(() -> LoginActivityTest.shows(activity, "获取验证码成功")));
		reset("13800000001", server.state.getAsJsonObject("zhxq").getAsJsonObject("sms").get("13800000001").getAsString());
		assertTrue(AppServer.idleUntil(() -> activity.isFinishing()));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("newpwd1", StandInServer.find(server.state.getAsJsonObject("zhxq"), "accounts", "uid", "1001")
				.get("passwd").getAsString());
	}

	/** A phone number that is not registered gets the "register first" prompt. */
	@Test
	public void unregisteredPhoneIsToldToRegister() {
		reset("13900000009", "123456");
		assertTrue(AppServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		assertEquals("您还没有注册哦？先注册吧", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
