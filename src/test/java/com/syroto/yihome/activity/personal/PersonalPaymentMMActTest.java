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

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solbelor.encrypt.MD5Util;

import com.syroto.yihome.activity.main.LoginActTest;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/** Pay password: set with a voice code sent to my mobile; the wallet keeps its MD5; an SMS code starts the count-down. */
@RunWith(RobolectricTestRunner.class)
public class PersonalPaymentMMActTest {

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

	@Test
	public void setThePayPasswordWithAVoiceCode() {
		PersonalPaymentMMAct act = Robolectric.buildActivity(PersonalPaymentMMAct.class).setup().get();
		act.findViewById(R.id.regist_ver_send_voice).performClick();
		JsonObject yihome = server.state.getAsJsonObject("yihome");
		assertTrue(AppServer.idleUntil(() -> yihome.has("smsCodes") && yihome.getAsJsonObject("smsCodes").has("13800000000")));
		String code = yihome.getAsJsonObject("smsCodes").get("13800000000").getAsString();
		((EditText) act.findViewById(R.id.personal_payment_edtcode)).setText(code);
		((EditText) act.findViewById(R.id.personal_payment_password)).setText("654321");
		((EditText) act.findViewById(R.id.personal_payment_pswqr)).setText("654321");
		act.findViewById(R.id.personal_payment_btn).performClick();
		assertTrue(AppServer.idleUntil(act::isFinishing));
		JsonObject wallet = server.state.getAsJsonObject("index").getAsJsonArray("wallets").get(0).getAsJsonObject();
		assertEquals(MD5Util.getMd5Value("654321"), wallet.get("payPassword").getAsString());
	}

	@Test
	public void anSmsCodeIsSentToMyMobileAndTheButtonCountsDown() {
		PersonalPaymentMMAct act = Robolectric.buildActivity(PersonalPaymentMMAct.class).setup().get();
		TextView send = (TextView) act.findViewById(R.id.regist_ver_send);
		assertEquals("语音验证码", ((TextView) act.findViewById(R.id.regist_ver_send_voice)).getText().toString());
		send.performClick();
		JsonObject yihome = server.state.getAsJsonObject("yihome");
		assertTrue(AppServer.idleUntil(() -> yihome.has("smsCodes") && yihome.getAsJsonObject("smsCodes").has("13800000000")
				&& send.getText().toString().matches("\\d+")));
	}
}
