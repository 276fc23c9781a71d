package com.syroto.yihome.activity.neighbour;

import static com.syroto.yihome.activity.neighbour.NeighbourChatTest.confirm;
import static com.syroto.yihome.activity.neighbour.NeighbourChatTest.list;
import static com.syroto.yihome.activity.neighbour.NeighbourChatTest.logIn;
import static com.syroto.yihome.activity.neighbour.NeighbourChatTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syroto.yihome.activity.main.LoginActTest;
import com.syroto.yihome.activity.main.MainAct;
import com.syroto.yihome.global.YHAppConfig;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NeighbourGroupsTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		LoginActTest.endSession();
		YHAppConfig.imageurl.clear();
		YHAppConfig.groupurl.clear();
		java.lang.reflect.Field instance = com.dalretec.eltavex.sdk.core.bluetooth.MDBluetoothManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@After
	public void tearDown() {
		LoginActTest.endSession();
		AppServer.stop(server);
	}

	private JsonObject group(String id) {
		return StandInServer.find(server.state.getAsJsonObject("neighbour"), "groups", "groupId", id);
	}

	/** Searches the groups by name and opens the first one's info screen. */
	private static NeighbourGroupInfoAct groupInfo(MainAct main, String keyWord) {
		NeighbourJoinGroupSearchAct search = start(NeighbourJoinGroupSearchAct.class, new Intent(main, NeighbourJoinGroupSearchAct.class));
		((EditText) search.findViewById(R.id.shopName)).setText(keyWord);
		search.findViewById(R.id.set_right_sure).performClick();
		ListView found = list(search, R.id.neighbour_group_list);
		found.performItemClick(null, 0, 0);
		NeighbourGroupInfoAct info = start(NeighbourGroupInfoAct.class, shadowOf(search).getNextStartedActivity());
		TextView name = (TextView) info.findViewById(R.id.tv_gropuname);
		assertTrue(AppServer.idleUntil(() -> name.getText().toString().contains(keyWord)));
		return info;
	}

	@Test
	public void browsesGroupsAndAppliesToJoinOne() {
		MainAct main = logIn("13800000000");
		main.findViewById(R.id.tabrb2).performClick();
		AppServer.idleUntil(() -> main.findViewById(R.id.tv_neighbour_group) != null);
		main.findViewById(R.id.tv_neighbour_group).performClick();
		NeighbourJoinGroupAct browse = start(NeighbourJoinGroupAct.class, shadowOf(main).getNextStartedActivity());
		ListView groups = list(browse, R.id.neighbour_group_list);
		// 我没有加入的群组：读书会
		assertEquals(1, groups.getAdapter().getCount());
		View row = groups.getAdapter().getView(0, null, groups);
		assertEquals("读书会", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		row.findViewById(R.id.tv_add).performClick();
		NeighbourGroupAddAct apply = start(NeighbourGroupAddAct.class, shadowOf(browse).getNextStartedActivity());
		((EditText) apply.findViewById(R.id.ed_reason)).setText("想一起读书");
		apply.findViewById(R.id.tv_right).performClick();
		assertTrue(AppServer.idleUntil(apply::isFinishing));
		assertEquals("已申请加入!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ownerEditsTheIntroAndInvitesAFriendWhoJoins() {
		MainAct main = logIn("13800000000");
		NeighbourGroupInfoAct info = groupInfo(main, "跑步");
		assertEquals(View.VISIBLE, info.findViewById(R.id.ll_invite_members).getVisibility());

		info.findViewById(R.id.ll_desc).performClick();
		NeighbourSignInfoAct intro = start(NeighbourSignInfoAct.class, shadowOf(info).getNextStartedActivityForResult().intent);
		((EditText) intro.findViewById(R.id.ed_info)).setText("每周六早上六点跑步");
		intro.findViewById(R.id.tv_right).performClick();
		assertTrue(AppServer.idleUntil(intro::isFinishing));
		assertEquals("每周六早上六点跑步", group("g1").get("desc").getAsString());

		info.findViewById(R.id.ll_members).performClick();
		NeighbourInviteMembersAct members = start(NeighbourInviteMembersAct.class, shadowOf(info).getNextStartedActivityForResult().intent);
		assertEquals(2, list(members, R.id.neighbour_list).getAdapter().getCount());

		info.findViewById(R.id.ll_invite_members).performClick();
		NeighbourSelectContactsAct invite = start(NeighbourSelectContactsAct.class, shadowOf(info).getNextStartedActivityForResult().intent);
		ListView friends = (ListView) invite.findViewById(R.id.neighbour_list);
		// 好友中不在群里的：赵六
		assertTrue(AppServer.idleUntil(() -> friends.getAdapter().getCount() == 1));
		friends.getAdapter().getView(0, null, friends).findViewById(R.id.ll_new_friend).performClick();
		assertEquals("确定(1)", ((TextView) invite.findViewById(R.id.tv_right)).getText().toString());
		invite.findViewById(R.id.tv_right).performClick();
		assertTrue(AppServer.idleUntil(invite::isFinishing));
		assertEquals("已邀请加入!", ShadowToast.getTextOfLatestToast());

		// 赵六登录后在群通知里接受邀请
		LoginActTest.endSession();
		MainAct zhao = logIn("13800000003");
		NeighbourNewFriendAct notices = start(NeighbourNewFriendAct.class, new Intent(zhao, NeighbourNewFriendAct.class).putExtra("type", 2));
		ListView rows = list(notices, R.id.neighbour_list);
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_add).performClick();
		assertTrue(AppServer.idleUntil(() -> "已同意".equals(((TextView) rows.getAdapter().getView(0, null, rows)
				.findViewById(R.id.tv_text)).getText().toString())));
		assertEquals("g1", StandInServer.find(server.state.getAsJsonObject("neighbour"), "members", "userName", "13800000003")
				.get("groupId").getAsString());
	}

	@Test
	public void ownerTransfersTheGroupThenMutesAndQuitsIt() {
		MainAct main = logIn("13800000000");
		NeighbourGroupInfoAct info = groupInfo(main, "跑步");
		info.findViewById(R.id.tx_exit).performClick();
		NeighbourDissAct diss = start(NeighbourDissAct.class, shadowOf(info).getNextStartedActivityForResult().intent);
		diss.findViewById(R.id.tv_transfer).performClick();
		NeighbourTransferAct transfer = start(NeighbourTransferAct.class, shadowOf(diss).getNextStartedActivityForResult().intent);
		ListView members = list(transfer, R.id.neighbour_list);
		members.getAdapter().getView(1, null, members).findViewById(R.id.ll_new_friend).performClick();
		confirm();
		assertTrue(AppServer.idleUntil(transfer::isFinishing));
		assertEquals("13800000002", group("g1").get("owner").getAsString());

		// 普通成员：消息免打扰、退群
		NeighbourGroupInfoAct member = groupInfo(main, "跑步");
		assertEquals(View.VISIBLE, member.findViewById(R.id.ll_open).getVisibility());
		member.findViewById(R.id.img_open).performClick();
		assertTrue(AppServer.idleUntil(() -> "设置成功！".equals(ShadowToast.getTextOfLatestToast())));
		member.findViewById(R.id.tx_exit).performClick();
		confirm();
		assertTrue(AppServer.idleUntil(member::isFinishing));
		assertNull(StandInServer.find(server.state.getAsJsonObject("neighbour"), "members", "userName", "13800000000"));
	}

	@Test
	public void ownerDissolvesTheGroup() {
		MainAct main = logIn("13800000001");
		NeighbourGroupInfoAct info = groupInfo(main, "读书");
		info.findViewById(R.id.tx_exit).performClick();
		NeighbourDissAct diss = start(NeighbourDissAct.class, shadowOf(info).getNextStartedActivityForResult().intent);
		diss.findViewById(R.id.tv_out).performClick();
		confirm();
		assertTrue(AppServer.idleUntil(diss::isFinishing));
		assertNull(group("g2"));
	}
}
