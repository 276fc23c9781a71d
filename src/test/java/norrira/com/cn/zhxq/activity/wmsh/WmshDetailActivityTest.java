package norrira.com.cn.zhxq.activity.wmsh;

import static org.junit.Assert.assertEquals;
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
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import standin.StandInServer;

/** Takeaway: categories, shops, a shop's detail and what can be done there. */
@RunWith(RobolectricTestRunner.class)
public class WmshDetailActivityTest {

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

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Category 快餐 → its shop list → the first shop, with its comments loaded. */
	private WmshDetailActivity openShop() {
		WmshTypeActivity type = Robolectric.buildActivity(WmshTypeActivity.class).setup().get();
		shadowOf((ListView) type.findViewById(R.id.listview)).performItemClick(0);
		WmshContentActivity content = Robolectric.buildActivity(WmshContentActivity.class,
				shadowOf(type).getNextStartedActivity()).setup().get();
		ListView list = (ListView) content.findViewById(R.id.listview);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter().getCount() == 1));
		shadowOf(list).performItemClick(0);
		WmshDetailActivity detail = Robolectric.buildActivity(WmshDetailActivity.class,
				shadowOf(content).getNextStartedActivity()).setup().get();
		assertTrue(AppServer.idleUntil(() -> "点评（共1）条".equals(text(detail, R.id.tv_comment_num))));
		return detail;
	}

	@Test
	public void shopDetailShowsTheShopAndItsLatestComment() {
		WmshDetailActivity detail = openShop();
		assertEquals("0731-88881111", text(detail, R.id.tv_phone));
		assertEquals("分量足，送得快", text(detail, R.id.tv_comment));
		detail.findViewById(R.id.ll_more_comment).performClick();
		WmshCommentActivity all = Robolectric.buildActivity(WmshCommentActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		assertEquals(1, ((ListView) all.findViewById(R.id.listview)).getAdapter().getCount());
	}

	@Test
	public void likeAndFavouriteReachTheShop() {
		WmshDetailActivity detail = openShop();
		detail.findViewById(R.id.ll_good).performClick();
		assertTrue(AppServer.idleUntil(() -> "9".equals(text(detail, R.id.tv_good))));
		assertEquals("9", WmshContentActivity.wmshlist.get(0).getZan());
		detail.findViewById(R.id.ll_collect).performClick();
		assertTrue(AppServer.idleUntil(() -> server.state.getAsJsonObject("community").getAsJsonArray("shopCollections").size() == 1));
		assertEquals("4", WmshContentActivity.wmshlist.get(0).getStart());
		detail.findViewById(R.id.ll_collect).performClick();
		assertTrue(AppServer.idleUntil(() -> server.received().stream().filter(r -> r.route.endsWith("sellout_collect.flow")).count() == 2));
		assertEquals(1, server.state.getAsJsonObject("community").getAsJsonArray("shopCollections").size());
	}

	@Test
	public void callingTheShopDialsAndIsCounted() {
		WmshDetailActivity detail = openShop();
		detail.findViewById(R.id.ll_phone).performClick();
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel://0731-88881111", call.getDataString());
		assertTrue(AppServer.idleUntil(() -> server.last("/zhxq/zhxq_dialsellout.flow") != null));
		assertEquals("1", server.last("/zhxq/zhxq_dialsellout.flow").param("cid"));
	}

	@Test
	public void commentIsAddedAndTheDetailRefreshes() {
		WmshDetailActivity detail = openShop();
		detail.findViewById(R.id.ll_tl).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		WmshAddCommentActivity add = Robolectric.buildActivity(WmshAddCommentActivity.class, next).setup().get();
		((EditText) add.findViewById(R.id.et_content)).setText("太辣了");
		((RatingBar) add.findViewById(R.id.rb_start)).setRating(3);
		add.findViewById(R.id.btn_submit).performClick();
		assertTrue(AppServer.idleUntil(add::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		assertEquals("3.0", server.last("/zhxq/zhxq_sellout_pinglun.flow").param("start"));
		shadowOf(detail).receiveResult(next, Activity.RESULT_OK, null);
		assertTrue(AppServer.idleUntil(() -> "点评（共2）条".equals(text(detail, R.id.tv_comment_num))));
	}

	@Test
	public void addressOpensAMap() {
		WmshDetailActivity detail = openShop();
		detail.findViewById(R.id.ll_address).performClick();
		WmshAddressMapActivity map = Robolectric.buildActivity(WmshAddressMapActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		map.findViewById(R.id.ll_address).performClick();
		Intent geo = shadowOf(map).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, geo.getAction());
		assertTrue(geo.getDataString().startsWith("geo:0,0?q="));
		assertEquals("青园小区南门12号", text(map, R.id.tv_address));
	}
}
