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

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.JsonObject;

import com.syroto.yihome.activity.main.LoginActTest;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/** Messages: the categories, a category's messages, and a tapped message is read and opens the screen it names. */
@RunWith(RobolectricTestRunner.class)
public class PersonalMsgBranchActTest {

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
	public void readAMessageAndOpenItsScreen() {
		PersonalMSGAct types = Robolectric.buildActivity(PersonalMSGAct.class).setup().get();
		ListView list = (ListView) types.findViewById(R.id.personal_msg_list);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
		list.performItemClick(null, 0, 0);
		Intent open = shadowOf(types).getNextStartedActivity();
		assertEquals("1", open.getStringExtra("categoId"));
		PersonalMsgBranchAct act = Robolectric.buildActivity(PersonalMsgBranchAct.class, open).setup().get();
		LinearLayout messages = (LinearLayout) act.findViewById(R.id.ll_list);
		assertTrue(AppServer.idleUntil(() -> messages.getChildCount() == 2));
		messages.getChildAt(0).performClick();
		assertEquals(PersonalCouponAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		JsonObject first = server.state.getAsJsonObject("personal").getAsJsonArray("messages").get(0).getAsJsonObject();
		assertTrue(AppServer.idleUntil(() -> first.get("isRead").getAsInt() == 1));
	}
}
