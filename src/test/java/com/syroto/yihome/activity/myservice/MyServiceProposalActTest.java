package com.syroto.yihome.activity.myservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.syroto.yihome.activity.main.LoginActTest;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/** 建议反馈, reached from the services page: an empty suggestion is refused, a filled one is sent. */
@RunWith(RobolectricTestRunner.class)
public class MyServiceProposalActTest {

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
	public void sendsASuggestion() {
		MyServiceMainAct main = Robolectric.buildActivity(MyServiceMainAct.class).setup().get();
		((GridView) main.findViewById(R.id.service_main_grid)).performItemClick(null, 5, 5);
		Intent next = shadowOf(main).getNextStartedActivity();
		MyServiceProposalAct act = Robolectric.buildActivity(MyServiceProposalAct.class, next).setup().get();
		act.findViewById(R.id.service_proposal_btn).performClick();
		assertEquals("请填写建议内容。", ShadowToast.getTextOfLatestToast());
		assertNull(server.last("/feedback/add.htm"));

		((EditText) act.findViewById(R.id.service_proposal_nr)).setText("小区路灯坏了");
		((EditText) act.findViewById(R.id.service_proposal_phone)).setText("13800000000");
		act.findViewById(R.id.service_proposal_btn).performClick();
		assertTrue(AppServer.idleUntil(act::isFinishing));
		assertEquals("小区路灯坏了", server.last("/feedback/add.htm").param("content"));
		assertEquals("13800000000", server.last("/feedback/add.htm").param("contact"));
	}
}
