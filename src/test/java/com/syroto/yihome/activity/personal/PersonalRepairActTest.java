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

import org.robolectric.shadows.ShadowDialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.syroto.yihome.activity.main.LoginAct;
import com.syroto.yihome.activity.main.LoginActTest;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/** Repair progress: my repairs, and cancelling one still waiting. */
@RunWith(RobolectricTestRunner.class)
public class PersonalRepairActTest {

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
	public void cancelAWaitingRepair() {
		PersonalRepairAct act = Robolectric.buildActivity(PersonalRepairAct.class).setup().get();
		ListView list = (ListView) act.findViewById(R.id.personal_repair_list);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
		assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.personal_repair_cancel).getVisibility());
		list.getAdapter().getView(0, null, list).findViewById(R.id.personal_repair_cancel).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
		assertTrue(AppServer.idleUntil(() -> list.getAdapter().getCount() == 2 && "已取消".equals(
				((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.personal_repair_stast)).getText().toString())));
		JsonObject repair = server.state.getAsJsonObject("personal").getAsJsonArray("repairs").get(0).getAsJsonObject();
		assertEquals("5", repair.get("status").getAsString());
	}
}
