package com.syroto.yihome.activity.paymentlife;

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
import android.widget.GridView;
import android.widget.ListView;

import com.syroto.yihome.activity.main.LoginAct;
import com.syroto.yihome.activity.main.LoginActTest;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/** 电信业务: the garden's telecom account managers; a tap calls one. */
@RunWith(RobolectricTestRunner.class)
public class LifeTelecomActTest {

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

	@Test
	public void callsTheTelecomManager() {
		LoginAct login = LoginActTest.logIn("13800000000", "123456");
		assertTrue(AppServer.idleUntil(login::isFinishing));
		LifeMainAct main = Robolectric.buildActivity(LifeMainAct.class).setup().get();
		GridView grid = (GridView) main.findViewById(R.id.life_main_grid02);
		assertTrue(AppServer.idleUntil(() -> grid.getAdapter() != null));
		grid.performItemClick(null, 0, 0);
		LifeTelecomAct act = Robolectric.buildActivity(LifeTelecomAct.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list = (ListView) act.findViewById(R.id.life_telecom_list);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter() != null));
		assertEquals("12", server.last("/living/pay/query_living_pay_telecom.htm").param("payTypeId"));
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		Intent call = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:18900001111", call.getData().toString());
	}
}
