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
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syroto.yihome.activity.main.LoginActTest;
import com.syroto.yihome.global.AppCom;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/** My gardens: switch the current garden; bind a house (garden, building, room, the owner's phone completed). */
@RunWith(RobolectricTestRunner.class)
public class PlotActTest {

	private StandInServer server;
	private JsonArray houses;

	@Before
	public void setUp() throws Exception {
		server = LoginActTest.startLoggedIn("13800000000", "123456");
		houses = server.state.getAsJsonObject("yihome").getAsJsonArray("houses");
	}

	@After
	public void tearDown() {
		LoginActTest.endSession();
		AppServer.stop(server);
	}

	private static void click(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static boolean rows(ListView list, int count) {
		return list.getAdapter() != null && list.getAdapter().getCount() == count;
	}

	@Test
	public void switchTheGarden() {
		PlotAct act = Robolectric.buildActivity(PlotAct.class).setup().get();
		ListView list = (ListView) act.findViewById(R.id.plot_list);
		assertTrue(AppServer.idleUntil(() -> rows(list, 2)));
		TextView second = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.area_verf);
		assertEquals("未验证", second.getText().toString());
		click(list, 1);
		assertTrue(AppServer.idleUntil(() -> ShadowToast.showedToast("切换小区成功")));
		assertEquals("2", AppCom.getGid(act));
		assertEquals("2", AppCom.getHid(act));
	}

	@Test
	public void bindAHouse() {
		PlotAct plot = Robolectric.buildActivity(PlotAct.class).setup().get();
		plot.findViewById(R.id.plot_add).performClick();
		PlotSelectAct select = Robolectric.buildActivity(PlotSelectAct.class, shadowOf(plot).getNextStartedActivity()).setup().get();
		ListView gardens = (ListView) select.findViewById(R.id.plot_select_list);
		assertTrue(AppServer.idleUntil(() -> rows(gardens, 4))); // Y 阳光花园 C 翠湖小区
		click(gardens, 1);
		assertTrue(AppServer.idleUntil(select::isFinishing));
		Intent toRooms = shadowOf(select).getNextStartedActivity();
		PersonalRBAct act = Robolectric.buildActivity(PersonalRBAct.class, toRooms).setup().get();
		ListView builds = (ListView) act.findViewById(R.id.personal_ban_list);
		assertEquals(2, builds.getAdapter().getCount());
		click(builds, 1); // 2栋
		shadowOf(act.getMainLooper()).idle();
		ListView rooms = (ListView) act.findViewById(R.id.personal_room_list);
		assertTrue(AppServer.idleUntil(() -> rows(rooms, 2)));
		click(rooms, 0); // 201
		shadowOf(act.getMainLooper()).idle();
		GridView phone = (GridView) act.findViewById(R.id.personal_info_grid);
		assertTrue(AppServer.idleUntil(() -> phone.getAdapter() != null));
		assertEquals("9", phone.getAdapter().getItem(2));
		EditText digits = (EditText) act.findViewById(R.id.personal_info_phone);
		digits.setText("0000");
		act.findViewById(R.id.personal_info_sure).performClick();
		assertTrue(AppServer.idleUntil(() -> ShadowToast.showedToast("业主手机号不正确")));
		digits.setText("0012");
		act.findViewById(R.id.personal_info_sure).performClick();
		assertTrue(AppServer.idleUntil(act::isFinishing));
		JsonObject house = houses.get(2).getAsJsonObject();
		assertEquals("201", house.get("houseName").getAsString());
		assertEquals("2栋", house.get("buildName").getAsString());
		assertEquals("阳光花园", house.get("gardenName").getAsString());
	}
}
