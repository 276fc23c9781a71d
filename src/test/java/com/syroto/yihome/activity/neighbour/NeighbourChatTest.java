package com.syroto.yihome.activity.neighbour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syroto.yihome.activity.main.LoginAct;
import com.syroto.yihome.activity.main.LoginActTest;
import com.syroto.yihome.activity.main.MainAct;
import com.syroto.yihome.activity.neighbour.bean.EMConversations;
import com.syroto.yihome.global.YHAppConfig;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NeighbourChatTest {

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

	/** Logs in and opens MainAct (which listens for friend requests and group invitations). */
	static MainAct logIn(String username) {
		LoginAct login = LoginActTest.logIn(username, "123456");
		assertTrue(AppServer.idleUntil(login::isFinishing));
		return Robolectric.buildActivity(MainAct.class).setup().get();
	}

	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static ListView list(Activity act, int id) {
		ListView list = (ListView) act.findViewById(id);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount()));
		return list;
	}

	/** The confirm dialog's "删除"/"退出"/"转让" button (the code puts it on the negative side). */
	static void confirm() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Logs in and opens the neighbours tab's chats. */
	private static NeighbourChatAct openChats(String username) {
		MainAct main = logIn(username);
		main.findViewById(R.id.tabrb2).performClick();
		AppServer.idleUntil(() -> main.findViewById(R.id.tv_neighbour_chat) != null);
		main.findViewById(R.id.tv_neighbour_chat).performClick();
		return start(NeighbourChatAct.class, shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void opensAGroupChatSendsATextToAFriendAndDeletesTheConversation() {
		NeighbourChatAct chats = openChats("13800000000");

		// 我的群组，打开群聊
		chats.findViewById(R.id.btn_2).performClick();
		ListView groups = list(chats, R.id.neighbour_group_list);
		assertEquals(1, groups.getAdapter().getCount());
		groups.performItemClick(null, 0, 0);
		NeighbourChatInfoAct groupChat = start(NeighbourChatInfoAct.class, shadowOf(chats).getNextStartedActivityForResult().intent);
		assertTrue(AppServer.idleUntil(() -> "阳光花园跑步群".equals(((TextView) groupChat.findViewById(R.id.tv_title)).getText().toString())));
		// 首次打开（群未缓存）即可进入群资料
		groupChat.findViewById(R.id.right).performClick();
		assertEquals(NeighbourGroupInfoAct.class.getName(), shadowOf(groupChat).getNextStartedActivityForResult().intent.getComponent().getClassName());

		chats.findViewById(R.id.tv_right).performClick();
		NeighbourContactsAct contacts = start(NeighbourContactsAct.class, shadowOf(chats).getNextStartedActivity());
		ListView friends = list(contacts, R.id.neighbour_list);
		assertEquals(2, friends.getAdapter().getCount());
		assertEquals("老王", ((TextView) friends.getAdapter().getView(0, null, friends).findViewById(R.id.tv_name)).getText().toString());
		friends.performItemClick(null, 0, 0);
		NeighbourChatInfoAct chat = start(NeighbourChatInfoAct.class, shadowOf(contacts).getNextStartedActivity());
		assertTrue(AppServer.idleUntil(() -> "老王".equals(((TextView) chat.findViewById(R.id.tv_title)).getText().toString())));

		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("晚上一起跑步吗");
		chat.findViewById(R.id.btn_send).performClick();
		ListView messages = (ListView) chat.findViewById(R.id.message_list);
		int last = messages.getAdapter().getCount() - 1;
		assertEquals("晚上一起跑步吗",
				((TextView) messages.getAdapter().getView(last, null, messages).findViewById(R.id.tv_chatcontent)).getText().toString());

		// 私聊列表：会话在最前，长按删除
		chats.findViewById(R.id.btn_1).performClick();
		ListView conversations = list(chats, R.id.neighbour_chat_list);
		assertEquals("晚上一起跑步吗",
				((TextView) conversations.getAdapter().getView(0, null, conversations).findViewById(R.id.tv_msg)).getText().toString());
		int count = conversations.getAdapter().getCount();
		conversations.getOnItemLongClickListener().onItemLongClick(conversations, null, 0, 0);
		confirm();
		assertEquals(count - 1, conversations.getAdapter().getCount());
	}

	@Test
	public void longPressOnTheNewFriendsAndGroupRequestsRowsOffersNoDelete() {
		NeighbourChatAct chats = openChats("13800000000");
		chats.findViewById(R.id.btn_1).performClick();
		ListView conversations = list(chats, R.id.neighbour_chat_list);
		int builtIn = 0;
		for (int i = 0; i < conversations.getAdapter().getCount(); i++) {
			if (((EMConversations) conversations.getAdapter().getItem(i)).type != 1) {
				assertFalse(conversations.getOnItemLongClickListener().onItemLongClick(conversations, null, i, i));
				builtIn++;
			}
		}
		assertEquals(2, builtIn);
	}

	/** Logs in, opens the neighbours tab's chats, then "我的群组" and the running group's chat. */
	private static NeighbourChatInfoAct groupChat(String username) {
		NeighbourChatAct chats = openChats(username);
		chats.findViewById(R.id.btn_2).performClick();
		ListView groups = list(chats, R.id.neighbour_group_list);
		for (int i = 0; i < groups.getAdapter().getCount(); i++) {
			if ("阳光花园跑步群".equals(((TextView) groups.getAdapter().getView(i, null, groups).findViewById(R.id.tv_name)).getText().toString())) {
				groups.performItemClick(null, i, i);
			}
		}
		return start(NeighbourChatInfoAct.class, shadowOf(chats).getNextStartedActivityForResult().intent);
	}

	@Test
	public void aGroupMessageReachesTheOtherMembers() {
		// 李四 (13800000001) is a member of the running group too (the app's server keeps the members)
		com.google.gson.JsonObject member = new com.google.gson.JsonObject();
		member.addProperty("groupId", "g1");
		member.addProperty("userName", "13800000001");
		server.state.getAsJsonObject("neighbour").getAsJsonArray("members").add(member);
		NeighbourChatInfoAct sent = groupChat("13800000000");
		((EditText) sent.findViewById(R.id.et_sendmessage)).setText("明早六点跑步");
		sent.findViewById(R.id.btn_send).performClick();

		LoginActTest.endSession();
		ListView messages = (ListView) groupChat("13800000001").findViewById(R.id.message_list);
		android.view.View last = messages.getAdapter().getView(messages.getAdapter().getCount() - 1, null, messages);
		assertEquals("明早六点跑步", ((TextView) last.findViewById(R.id.tv_chatcontent)).getText().toString());
		assertEquals("13800000000", ((TextView) last.findViewById(R.id.tv_userid)).getText().toString());
	}
}
