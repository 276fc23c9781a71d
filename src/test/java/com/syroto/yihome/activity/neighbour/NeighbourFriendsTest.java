package com.syroto.yihome.activity.neighbour;

import static com.syroto.yihome.activity.neighbour.NeighbourChatTest.confirm;
import static com.syroto.yihome.activity.neighbour.NeighbourChatTest.list;
import static com.syroto.yihome.activity.neighbour.NeighbourChatTest.logIn;
import static com.syroto.yihome.activity.neighbour.NeighbourChatTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syroto.yihome.activity.main.LoginActTest;
import com.syroto.yihome.activity.main.MainAct;
import com.syroto.yihome.global.YHAppConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NeighbourFriendsTest {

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

	private JsonObject friend(String from, String to) {
		for (JsonElement e : server.state.getAsJsonObject("neighbour").getAsJsonArray("friends")) {
			JsonObject f = e.getAsJsonObject();
			if (f.get("userPhone").getAsString().equals(from) && f.get("phone").getAsString().equals(to)) {
				return f;
			}
		}
		return null;
	}

	@Test
	public void asksANeighbourToBeFriendsAndHeAccepts() {
		logIn("13800000000");
		NeighbourAddFriendAct find = start(NeighbourAddFriendAct.class, new Intent().setClassName("norrira.com.cn.zhxq.activity",
				NeighbourAddFriendAct.class.getName()));
		ListView builds = list(find, R.id.neighbour_list);
		// 不是好友的邻居按楼栋列出：2栋的李四
		assertEquals(1, builds.getAdapter().getCount());
		View build = builds.getAdapter().getView(0, null, builds);
		assertEquals("2栋", ((TextView) build.findViewById(R.id.tv_build)).getText().toString());
		LinearLayout users = (LinearLayout) build.findViewById(R.id.ll_users);
		assertEquals(1, users.getChildCount());
		users.getChildAt(0).findViewById(R.id.ll_new_friend).performClick();
		NeighbourPersonAddAct ask = start(NeighbourPersonAddAct.class, shadowOf(find).getNextStartedActivity());
		((EditText) ask.findViewById(R.id.ed_reason)).setText("我是1栋的张三");
		ask.findViewById(R.id.tv_right).performClick();
		assertTrue(AppServer.idleUntil(ask::isFinishing));

		// 李四登录后收到申请，同意
		LoginActTest.endSession();
		MainAct main = logIn("13800000001");
		NeighbourNewFriendAct requests = start(NeighbourNewFriendAct.class, new Intent(main, NeighbourNewFriendAct.class));
		ListView list = list(requests, R.id.neighbour_list);
		View row = list.getAdapter().getView(0, null, list);
		assertTrue(AppServer.idleUntil(() -> "张三".equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())));
		row.findViewById(R.id.tv_add).performClick();
		assertTrue(AppServer.idleUntil(() -> "已同意".equals(((TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.tv_text)).getText().toString())));
		assertNotNull(friend("13800000000", "13800000001"));
		assertNotNull(friend("13800000001", "13800000000"));
	}

	@Test
	public void searchesANeighbourByKeyword() {
		MainAct main = logIn("13800000000");
		NeighbourAddFriendAct find = start(NeighbourAddFriendAct.class, new Intent(main, NeighbourAddFriendAct.class));
		list(find, R.id.neighbour_list);
		((EditText) find.findViewById(R.id.ed_search)).setText("王五");
		find.findViewById(R.id.tv_search).performClick();
		// 已是好友的不在查找结果里
		assertTrue(AppServer.idleUntil(() -> "没有查询到符合的用户！".equals(ShadowToast.getTextOfLatestToast())));
		((EditText) find.findViewById(R.id.ed_search)).setText("李四");
		find.findViewById(R.id.tv_search).performClick();
		assertTrue(AppServer.idleUntil(() -> shadowOf(find).peekNextStartedActivity() != null));
		assertEquals("13800000001", shadowOf(find).getNextStartedActivity().getStringExtra("username"));
	}

	@Test
	public void remarksAFriendAndDeletesHim() {
		MainAct main = logIn("13800000000");
		NeighbourPersonInfoAct info = start(NeighbourPersonInfoAct.class,
				new Intent(main, NeighbourPersonInfoAct.class).putExtra("username", "13800000003"));
		TextView name = (TextView) info.findViewById(R.id.tv_name);
		assertTrue(AppServer.idleUntil(() -> "赵六".equals(name.getText().toString())));
		assertEquals(View.VISIBLE, info.findViewById(R.id.delete).getVisibility());

		info.findViewById(R.id.ll_remark).performClick();
		NeighbourRemarkAct remark = start(NeighbourRemarkAct.class, shadowOf(info).getNextStartedActivity());
		((EditText) remark.findViewById(R.id.ed_info)).setText("六姐");
		remark.findViewById(R.id.tv_right).performClick();
		assertTrue(AppServer.idleUntil(remark::isFinishing));
		assertEquals("六姐", friend("13800000000", "13800000003").get("alias").getAsString());
		shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, 0, null);
		TextView tvRemark = (TextView) info.findViewById(R.id.tv_remark);
		assertTrue(AppServer.idleUntil(() -> "六姐".equals(tvRemark.getText().toString())));

		info.findViewById(R.id.delete).performClick();
		confirm();
		assertTrue(AppServer.idleUntil(info::isFinishing));
		assertNull(friend("13800000000", "13800000003"));
		assertNull(friend("13800000003", "13800000000"));
	}

	@Test
	public void showsANeighboursPostsAndPublishesOne() {
		MainAct main = logIn("13800000001");
		QueryOwnerBlogAct posts = start(QueryOwnerBlogAct.class,
				new Intent(main, QueryOwnerBlogAct.class).putExtra("username", "13800000001"));
		ListView list = list(posts, R.id.neighbour_index_list);
		// 李四（userId 2）的动态
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("周六小区广场亲子活动，欢迎报名", ((TextView) row.findViewById(R.id.item_content)).getText().toString());

		posts.findViewById(R.id.img_neighbour_release).performClick();
		NeighbourReleaseAct release = start(NeighbourReleaseAct.class, shadowOf(posts).getNextStartedActivityForResult().intent);
		((EditText) release.findViewById(R.id.ed_content)).setText("谁家的猫走丢了");
		release.findViewById(R.id.tv_right).performClick();
		assertTrue(AppServer.idleUntil(release::isFinishing));
		StandInServer.Request r = server.last("/blog/add.htm");
		assertEquals("谁家的猫走丢了", r.param("content"));
		assertEquals("2", r.param("userId"));
	}

	/** A neighbour with more posts than one page: loading more adds the next page under the first. */
	@Test
	public void loadingMoreKeepsTheFirstPage() {
		com.google.gson.JsonArray blogs = server.state.getAsJsonObject("neighbour").getAsJsonArray("blogs");
		for (int i = 1; i <= 10; i++) {
			JsonObject b = blogs.get(0).getAsJsonObject().deepCopy();
			b.addProperty("id", String.valueOf(800 + i));
			b.addProperty("content", "第" + i + "条");
			blogs.add(b);
		}
		MainAct main = logIn("13800000001");
		QueryOwnerBlogAct posts = start(QueryOwnerBlogAct.class,
				new Intent(main, QueryOwnerBlogAct.class).putExtra("username", "13800000001"));
		ListView list = list(posts, R.id.neighbour_index_list);
		assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount());
		((com.solbelor.pullref.xlistview.XListView) list).startLoadMore();
		assertTrue(AppServer.idleUntil(() -> "10".equals(server.last("/blog/query_list.htm").param("offset"))));
		AppServer.idleUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() != 10);
		assertEquals(11, list.getAdapter().getCount() - list.getHeaderViewsCount());
		View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("周六小区广场亲子活动，欢迎报名", ((TextView) first.findViewById(R.id.item_content)).getText().toString());
	}
}
