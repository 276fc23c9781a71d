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

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syroto.yihome.activity.main.LoginAct;
import com.syroto.yihome.activity.main.LoginActTest;
import com.syroto.yihome.activity.main.MainAct;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NeighbourReportSignTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		LoginActTest.endSession();
		// the door-key SDK keeps one Bluetooth manager per process, bound to the first application context: a new one for this test's application
		java.lang.reflect.Field instance = com.dalretec.eltavex.sdk.core.bluetooth.MDBluetoothManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@After
	public void tearDown() {
		LoginActTest.endSession();
		AppServer.stop(server);
	}

	/** Logs in, opens MainAct's neighbour tab and clicks this button of the garden's only post. */
	private static MainAct post(int button) {
		LoginAct login = LoginActTest.logIn("13800000000", "123456");
		assertTrue(AppServer.idleUntil(login::isFinishing));
		MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
		main.findViewById(R.id.tabrb2).performClick();
		assertTrue(AppServer.idleUntil(() -> main.findViewById(R.id.neighbour_blog_list) != null
				&& ((ListView) main.findViewById(R.id.neighbour_blog_list)).getAdapter().getCount() > 0));
		ListView posts = (ListView) main.findViewById(R.id.neighbour_blog_list);
		assertEquals(1, posts.getAdapter().getCount());
		View row = posts.getAdapter().getView(0, null, posts);
		assertEquals("周六小区广场亲子活动，欢迎报名", ((TextView) row.findViewById(R.id.item_content)).getText().toString());
		row.findViewById(button).performClick();
		return main;
	}

	@Test
	public void commentsOnAPost() {
		MainAct main = post(R.id.neighbour_blog_comment);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, main.findViewById(R.id.neighbour_comment_content_input).getVisibility());
		((EditText) main.findViewById(R.id.et_comment)).setText("我们家两个人参加");
		main.findViewById(R.id.btn_neighbour_send_comment).performClick();
		assertTrue(AppServer.idleUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(View.GONE, main.findViewById(R.id.neighbour_comment_content_input).getVisibility());
		JsonObject comment = StandInServer.find(server.state.getAsJsonObject("neighbour"), "blogs", "id", "701")
				.getAsJsonArray("comments").get(0).getAsJsonObject();
		assertEquals("我们家两个人参加", comment.get("content").getAsString());
		assertEquals("13800000000", comment.get("userName").getAsString());
	}

	@Test
	public void reportsAPostWithTheChosenType() {
		NeighbourReportAct act = Robolectric.buildActivity(NeighbourReportAct.class, shadowOf(post(R.id.neighbour_blog_report)).getNextStartedActivity()).setup().get();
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
		NeighbourSignConfirmAct act = Robolectric.buildActivity(NeighbourSignConfirmAct.class, shadowOf(post(R.id.neighbour_blog_sign)).getNextStartedActivity())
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
