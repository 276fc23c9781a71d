package com.syroto.yihome.activity.myservice;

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
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.syroto.yihome.activity.main.LoginAct;
import com.syroto.yihome.activity.main.LoginActTest;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/** 物业通知: the user's notices, and a tapped notice opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class MyServiceNoticeActTest {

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
	public void listsNoticesAndOpensOne() {
		LoginAct login = LoginActTest.logIn("13800000000", "123456");
		assertTrue(AppServer.idleUntil(login::isFinishing));
		MyServiceMainAct main = Robolectric.buildActivity(MyServiceMainAct.class).setup().get();
		((GridView) main.findViewById(R.id.service_main_grid)).performItemClick(null, 1, 1);
		Intent next = shadowOf(main).getNextStartedActivity();
		MyServiceNoticeAct act = Robolectric.buildActivity(MyServiceNoticeAct.class, next).setup().get();
		ListView list = (ListView) act.findViewById(R.id.service_notice_list);
		assertTrue(AppServer.idleUntil(() -> list.getVisibility() == View.VISIBLE));
		assertEquals("1", server.last("/convenience_services/query_user_message.htm").param("userId"));
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());

		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
		Intent detail = shadowOf(act).getNextStartedActivity();
		MyServiceNoDetails details = Robolectric.buildActivity(MyServiceNoDetails.class, detail).setup().get();
		assertEquals("停水通知", ((TextView) details.findViewById(R.id.service_nodetails_bt)).getText().toString());
		assertEquals("2026-12-01 09:00:00", ((TextView) details.findViewById(R.id.service_nodetails_time)).getText().toString());
	}
}
