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

import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.syroto.yihome.activity.main.LoginAct;
import com.syroto.yihome.activity.main.LoginActTest;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/** Points: the total from what I earned, and an open task leads to where it is done. */
@RunWith(RobolectricTestRunner.class)
public class IntegralMainActTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		LoginActTest.endSession();
		LoginAct login = LoginActTest.logIn("13800000000", "123456");
		assertTrue(AppServer.idleUntil(login::isFinishing));
	}

	@After
	public void tearDown() {
		LoginActTest.endSession();
		AppServer.stop(server);
	}

	@Test
	public void totalAndTasks() {
		JsonObject earned = new JsonObject();
		earned.addProperty("userId", "1");
		earned.addProperty("actionKey", "APPROACH002");
		synchronized (server.state) {
			server.state.getAsJsonObject("index").getAsJsonArray("integralDetails").add(earned);
		}
		IntegralMainAct act = Robolectric.buildActivity(IntegralMainAct.class).setup().get();
		TextView total = (TextView) act.findViewById(R.id.integral_num);
		assertTrue(AppServer.idleUntil(() -> "5".equals(total.getText().toString())));
		ListView tasks = (ListView) act.findViewById(R.id.integral_data_list);
		assertEquals(1, tasks.getAdapter().getCount());
		tasks.getAdapter().getView(0, null, tasks).performClick();
		assertEquals(PersonalDataAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}
}
