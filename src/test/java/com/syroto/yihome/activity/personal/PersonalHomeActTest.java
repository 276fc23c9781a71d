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

import org.robolectric.shadows.ShadowAlertDialog;

import android.widget.ListView;
import android.widget.TextView;

import com.syroto.yihome.activity.main.LoginActTest;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/** Household accounts under my house: the list, and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class PersonalHomeActTest {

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
	public void deleteAnAccountUnderMyHouse() {
		PersonalHomeAct act = Robolectric.buildActivity(PersonalHomeAct.class).setup().get();
		ListView list = (ListView) act.findViewById(R.id.personal_home_list);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
		assertEquals("小王", ((TextView) list.getAdapter().getView(1, null, list).findViewById(android.R.id.text2)).getText().toString());
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.mall_dialog_qd).performClick();
		assertTrue(AppServer.idleUntil(() -> list.getAdapter().getCount() == 1));
		assertEquals("52", server.last("/house/holder/delete_check_info.htm").param("userHouseIds"));
		assertEquals("小张", ((TextView) list.getAdapter().getView(0, null, list).findViewById(android.R.id.text2)).getText().toString());
	}
}
