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

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.syroto.yihome.activity.main.LoginActTest;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/** 业主须知 and 物业风采: the garden's descriptions of each kind. */
@RunWith(RobolectricTestRunner.class)
public class MyServiceOwnerTest {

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

	private static ListView open(int position, Class<? extends Activity> screen, int listId) {
		MyServiceMainAct main = Robolectric.buildActivity(MyServiceMainAct.class).setup().get();
		((GridView) main.findViewById(R.id.service_main_grid)).performItemClick(null, position, position);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		Activity act = Robolectric.buildActivity(screen, next).setup().get();
		ListView list = (ListView) act.findViewById(listId);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter() != null));
		return list;
	}

	@Test
	public void ownerGuide() {
		ListView list = open(3, MyServiceOwner.class, R.id.service_owner_list);
		assertEquals("2", server.last("/yhm/description/mobileApp/notice_list.htm").param("type"));
		assertEquals(2, list.getAdapter().getCount());
		TextView title = (TextView) list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1);
		assertEquals("装修须知", title.getText().toString());
	}

	@Test
	public void propertyShowcase() {
		ListView list = open(2, MyServiceStyleAct.class, R.id.service_style_list);
		assertEquals("1", server.last("/yhm/description/mobileApp/notice_list.htm").param("type"));
		assertEquals(1, list.getAdapter().getCount());
		TextView title = (TextView) list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1);
		assertEquals("物业团队风采", title.getText().toString());
	}
}
