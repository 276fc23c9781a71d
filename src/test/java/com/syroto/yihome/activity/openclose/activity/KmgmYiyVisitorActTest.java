package com.syroto.yihome.activity.openclose.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solbelor.util.ObjectSaveUtil;
import com.syroto.yihome.http.model.UserInfo;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/** Visitor pass from the door page: the user's shake key of a door is shared with another user's phone. */
@RunWith(RobolectricTestRunner.class)
public class KmgmYiyVisitorActTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		ObjectSaveUtil.saveObject(RuntimeEnvironment.getApplication(),
				new Gson().fromJson("{\"id\":\"1\",\"usingGardenId\":\"1\",\"loginToken\":\"t\"}", UserInfo.class));
		JsonObject guest = new JsonObject();
		guest.addProperty("id", "2");
		guest.addProperty("username", "13900000000");
		server.state.getAsJsonObject("yihome").getAsJsonArray("accounts").add(guest);
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	@Test
	public void aKeyIsSharedWithAUsersPhoneOnlyAndUntilTheChosenDay() {
		KmgmMainAct main = Robolectric.buildActivity(KmgmMainAct.class).setup().get();
		assertTrue(AppServer.idleUntil(() -> ((ViewPager) main.findViewById(R.id.viewPager1)).getChildCount() > 0));
		main.findViewById(R.id.fkmgm_yiy_visitor).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		KmgmYiyVisitorAct act = Robolectric.buildActivity(KmgmYiyVisitorAct.class, started).setup().get();

		act.findViewById(R.id.ll_jccs).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		act.findViewById(R.id.ll_yxq).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		EditText phone = (EditText) act.findViewById(R.id.et_account);
		phone.setText("13700000000");
		act.findViewById(R.id.tx_yq).performClick();
		assertTrue(AppServer.idleUntil(() -> "该号码不是谊家用户，赶紧邀请他注册吧！".equals(ShadowToast.getTextOfLatestToast())));

		phone.setText("13900000000");
		act.findViewById(R.id.tx_yq).performClick();
		assertTrue(AppServer.idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast())));
		JsonObject key = StandInServer.find(server.state.getAsJsonObject("btkey"), "doorKeys", "userId", "2");
		assertEquals("1", key.get("lockId").getAsString());
		String day = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date(System.currentTimeMillis() + 3 * 24L * 3600 * 1000));
		assertEquals(day, key.get("validity").getAsString());
	}
}
