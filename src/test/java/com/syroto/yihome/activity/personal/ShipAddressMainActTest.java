package com.syroto.yihome.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.syroto.yihome.activity.main.LoginActTest;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/** Shipping addresses: add one, edit it, make it the default. */
@RunWith(RobolectricTestRunner.class)
public class ShipAddressMainActTest {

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

	private static void fill(ShipAddressMainAct act, String name, String phone, String addr) {
		((EditText) act.findViewById(R.id.ship_address_name)).setText(name);
		((EditText) act.findViewById(R.id.ship_address_phone)).setText(phone);
		((EditText) act.findViewById(R.id.ship_address_addr)).setText(addr);
		act.findViewById(R.id.ship_address_save).performClick();
	}

	@Test
	public void addEditAndChooseTheDefault() {
		ShipAddressMainAct act = Robolectric.buildActivity(ShipAddressMainAct.class).setup().get();
		ListView list = (ListView) act.findViewById(R.id.ship_address_list);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter().getCount() == 1));
		fill(act, "李四", "13900000000", "阳光花园2栋");
		assertTrue(AppServer.idleUntil(() -> list.getAdapter().getCount() == 2));
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		assertEquals("李四", ((EditText) act.findViewById(R.id.ship_address_name)).getText().toString());
		fill(act, "李四", "13900000000", "阳光花园3栋");
		JsonArray addresses = server.state.getAsJsonObject("index").getAsJsonArray("addresses");
		assertTrue(AppServer.idleUntil(() -> "阳光花园3栋".equals(((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.ship_address_item_addr)).getText().toString())));
		assertEquals("阳光花园3栋", addresses.get(1).getAsJsonObject().get("addr").getAsString());
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter().getView(1, null, list).findViewById(R.id.ship_address_item_default).getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.ship_address_item_default).getVisibility());
		assertEquals("1", addresses.get(1).getAsJsonObject().get("isDefault").getAsString());
		assertEquals("0", addresses.get(0).getAsJsonObject().get("isDefault").getAsString());
	}
}
