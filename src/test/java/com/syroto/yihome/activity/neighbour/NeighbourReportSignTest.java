package com.syroto.yihome.activity.neighbour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NeighbourReportSignTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	private static Intent post(Class<?> screen) {
		return new Intent().setClassName("norrira.com.cn.zhxq.activity", screen.getName()).putExtra("blogId", "701");
	}

	@Test
	public void reportsAPostWithTheChosenType() {
		NeighbourReportAct act = Robolectric.buildActivity(NeighbourReportAct.class, post(NeighbourReportAct.class)).setup().get();
		ListView list = (ListView) act.findViewById(R.id.lv_report_type);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter() != null));
		assertEquals(2, list.getAdapter().getCount());

		act.findViewById(R.id.btn_submit).performClick();
		assertEquals("请选择举报类型", ShadowToast.getTextOfLatestToast());

		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		act.findViewById(R.id.btn_submit).performClick();
		assertTrue(AppServer.idleUntil(act::isFinishing));
		assertEquals("52", server.last("/blog/inform/add.htm").param("catego"));
		assertEquals("701", server.last("/blog/inform/add.htm").param("blogId"));
	}

	@Test
	public void signsUpForAnActivity() {
		NeighbourSignConfirmAct act = Robolectric.buildActivity(NeighbourSignConfirmAct.class, post(NeighbourSignConfirmAct.class))
				.setup().get();
		((EditText) act.findViewById(R.id.ed_likename)).setText("张三");
		act.findViewById(R.id.neighbour_submit_btn).performClick();
		assertEquals("请填写电话号码！", ShadowToast.getTextOfLatestToast());

		((EditText) act.findViewById(R.id.ed_liketel)).setText("13800000000");
		((EditText) act.findViewById(R.id.ed_signnum)).setText("3");
		act.findViewById(R.id.neighbour_submit_btn).performClick();
		assertTrue(AppServer.idleUntil(act::isFinishing));
		StandInServer.Request r = server.last("/blog/new/insert_activity.htm");
		assertEquals("3", r.param("person"));
		assertEquals("13800000000", r.param("phone"));
	}
}
