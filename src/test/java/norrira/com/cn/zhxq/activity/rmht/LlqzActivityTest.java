package norrira.com.cn.zhxq.activity.rmht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.wdj.WdjActivity;
import norrira.com.cn.zhxq.bean.RmhtInfo;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import standin.StandInServer;

/** The neighbour circle ("邻里圈子" tab): circles, topics, likes, favourites, comments, publishing. */
@RunWith(RobolectricTestRunner.class)
public class LlqzActivityTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(),
				new String[][] { { "uid", "1001" }, { "gid", "1" } }, "zhxq");
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	private JsonObject topic(String tid) {
		return StandInServer.find(server.state.getAsJsonObject("community"), "topics", "tid", tid);
	}

	/** Opens the first circle from the bottom tab and waits for its topics. */
	private LlqzActivity openCircle() {
		WdjActivity wdj = Robolectric.buildActivity(WdjActivity.class).setup().get();
		wdj.findViewById(R.id.ll_nlqz).performClick();
		LlqzTypeActivity type = Robolectric.buildActivity(LlqzTypeActivity.class, shadowOf(wdj).getNextStartedActivity())
				.setup().get();
		shadowOf((ListView) type.findViewById(R.id.listview)).performItemClick(0);
		Intent next = shadowOf(type).getNextStartedActivity();
		assertEquals("1", next.getStringExtra("type"));
		LlqzActivity llqz = Robolectric.buildActivity(LlqzActivity.class, next).setup().get();
		ListView list = (ListView) llqz.findViewById(R.id.listview);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 1));
		return llqz;
	}

	private static android.view.View row(LlqzActivity llqz, int position) {
		ListView list = (ListView) llqz.findViewById(R.id.listview);
		return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, new FrameLayout(llqz)); // 列表带下拉刷新的头
	}

	@Test
	public void circleTopicCanBeLikedOnceAndCollected() {
		LlqzActivity llqz = openCircle();
		android.view.View row = row(llqz, 0);
		assertEquals("周末小区广场有跳蚤市场，大家来看看", ((TextView) row.findViewById(R.id.tv_tcontent)).getText().toString());
		row.findViewById(R.id.ll_good).performClick();
		assertTrue(AppServer.idleUntil(() -> "4".equals(((TextView) row(llqz, 0).findViewById(R.id.tv_good)).getText().toString())));
		row.findViewById(R.id.ll_good).performClick();
		assertTrue(AppServer.idleUntil(() -> server.received().stream().filter(r -> r.route.endsWith("liketopic.flow")).count() == 2));
		assertEquals("4", topic("1").get("likenum").getAsString());

		row.findViewById(R.id.ll_right_arrow).performClick();
		assertTrue(AppServer.idleUntil(() -> server.state.getAsJsonObject("community").getAsJsonArray("collections").size() == 1));
	}

	@Test
	public void ownTopicIsDeleted() {
		LlqzActivity llqz = Robolectric.buildActivity(LlqzActivity.class, new Intent().putExtra("type", "2")).setup().get();
		ListView list = (ListView) llqz.findViewById(R.id.listview);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 1));
		row(llqz, 0).findViewById(R.id.ll_right_arrow).performClick();
		assertTrue(AppServer.idleUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 0));
		assertNull(topic("2"));
	}

	@Test
	public void topicDetailShowsCommentsAndTakesANewOne() {
		LlqzActivity llqz = openCircle();
		row(llqz, 0).findViewById(R.id.ll_llqz).performClick();
		Intent next = shadowOf(llqz).getNextStartedActivity();
		assertEquals(LlqzDetailActivity.class.getName(), next.getComponent().getClassName());
		RmhtDetailActivity detail = Robolectric.buildActivity(LlqzDetailActivity.class, next).setup().get();
		assertTrue(AppServer.idleUntil(() -> detail.commentlist.size() == 1));

		detail.findViewById(R.id.ll_comment).performClick();
		LlqzSendCommentActivity send = Robolectric.buildActivity(LlqzSendCommentActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		((EditText) send.findViewById(R.id.et_send_comment)).setText("我也去");
		send.findViewById(R.id.btn_submit).performClick();
		assertTrue(AppServer.idleUntil(send::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
		assertEquals("2", topic("1").get("replynum").getAsString());
	}

	@Test
	public void publishedTopicGoesIntoTheCircle() {
		LlqzActivity llqz = openCircle();
		llqz.findViewById(R.id.ll_right_operation).performClick();
		Intent next = shadowOf(llqz).getNextStartedActivity();
		PublishRmhtActivity publish = Robolectric.buildActivity(PublishRmhtActivity.class, next).setup().get();
		((EditText) publish.findViewById(R.id.et_send_comment)).setText("谁家的猫走丢了");
		publish.findViewById(R.id.ll_right_operation).performClick();
		assertTrue(AppServer.idleUntil(publish::isFinishing));
		assertEquals("1", topic("3").get("catego").getAsString());
		assertEquals("谁家的猫走丢了", topic("3").get("content").getAsString());
	}

	@Test
	public void hotTopicsOpenTheirDetail() {
		RmhtActivity rmht = Robolectric.buildActivity(RmhtActivity.class).setup().get();
		ListView list = (ListView) rmht.findViewById(R.id.listview);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 2));
		list.getAdapter().getView(list.getHeaderViewsCount(), null, new FrameLayout(rmht)).findViewById(R.id.ll_rmht).performClick();
		Intent next = shadowOf(rmht).getNextStartedActivity();
		assertEquals(RmhtDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", ((RmhtInfo) next.getSerializableExtra("rmhtinfobean")).getTid());
	}
}
