package com.syroto.yihome.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.widget.EditText;
import android.widget.TextView;

import com.syroto.yihome.activity.main.LoginActTest;
import com.syroto.yihome.global.AppCom;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/** My data: shows the account and saves a new nickname and sign on the server and in the app. */
@RunWith(RobolectricTestRunner.class)
public class PersonalDataActTest {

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
	public void editNicknameAndSign() {
		PersonalDataAct act = Robolectric.buildActivity(PersonalDataAct.class).setup().get();
		assertEquals("13800000000", ((TextView) act.findViewById(R.id.personal_data_username)).getText().toString());
		EditText nickname = (EditText) act.findViewById(R.id.personal_data_nickname);
		assertEquals("张三", nickname.getText().toString());
		nickname.setText("老张");
		((EditText) act.findViewById(R.id.personal_data_sign)).setText("你好");
		act.findViewById(R.id.personal_data_save).performClick();
		assertTrue(AppServer.idleUntil(act::isFinishing));
		assertEquals("老张", AppCom.getUserData(act).getNickname());
		assertEquals("你好", AppCom.getUserData(act).getSign());
		assertEquals("老张", server.state.getAsJsonObject("yihome").getAsJsonArray("accounts").get(0).getAsJsonObject().get("nickname").getAsString());
	}
}
