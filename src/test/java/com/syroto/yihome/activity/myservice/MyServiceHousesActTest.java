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
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.syroto.yihome.activity.main.LoginAct;
import com.syroto.yihome.activity.main.LoginActTest;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/** 样板房展示: shows the garden's sample house page, sharing needs WeChat, and a visit is booked. */
@RunWith(RobolectricTestRunner.class)
public class MyServiceHousesActTest {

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
	public void showsTheSampleHouseAndBooksAVisit() {
		LoginAct login = LoginActTest.logIn("13800000000", "123456");
		assertTrue(AppServer.idleUntil(login::isFinishing));
		MyServiceMainAct main = Robolectric.buildActivity(MyServiceMainAct.class).setup().get();
		((GridView) main.findViewById(R.id.service_main_grid01)).performItemClick(null, 0, 0);
		MyServiceHousesAct act = Robolectric.buildActivity(MyServiceHousesAct.class, shadowOf(main).getNextStartedActivity()).setup().get();
		WebView web = (WebView) act.findViewById(R.id.service_house_web);
		assertTrue(AppServer.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null));
		assertEquals("https://www.community-app.example/sample/room1.htm", shadowOf(web).getLastLoadedUrl());
		act.findViewById(R.id.service_house_lin1).performClick();
		assertEquals("未安装微信。", ShadowToast.getTextOfLatestToast());

		act.findViewById(R.id.service_house_FX).performClick();
		Intent book = shadowOf(act).getNextStartedActivity();
		MyServiceHousesAddAct add = Robolectric.buildActivity(MyServiceHousesAddAct.class, book).setup().get();
		assertEquals("13800000000", ((EditText) add.findViewById(R.id.phone)).getText().toString());
		add.findViewById(R.id.sure).performClick();
		assertEquals("请填写预约时间", ShadowToast.getTextOfLatestToast());
		((TextView) add.findViewById(R.id.time)).setText("2026-12-20 10:0:00");
		add.findViewById(R.id.sure).performClick();
		assertTrue(AppServer.idleUntil(add::isFinishing));
		assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
		assertEquals("2026-12-20 10:0:00", server.last("/convenience_services/insert_visit_sample_room.htm").param("visitTime"));
	}
}
