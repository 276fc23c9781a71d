package norrira.com.cn.zhxq.activity.grzx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GrzxRecordsTest {
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(), new String[][] { { "uid", "1001" },
				{ "remember_account", "13800000001" }, { "gid", "1" }, { "hid", "101" } }, "zhxq");
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	/** 报修记录 → 进度详情 → 确认完成 → 评价 */
	@Test
	public void repairFollowUp() {
		SbRecodeActivity rec = Robolectric.buildActivity(SbRecodeActivity.class).setup().get();
		ListView lv = rec.findViewById(R.id.listview);
		assertTrue(AppServer.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1));
		lv.performItemClick(null, 0, 0);
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class, shadowOf(rec).getNextStartedActivity()).setup().get();
		TextView stat = info.findViewById(R.id.tx_stast);
		assertTrue(AppServer.idleUntil(() -> "已处理".equals(stat.getText().toString())));
		info.findViewById(R.id.tx_ok).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		EditText msg = (EditText) ((FrameLayout) d.findViewById(android.R.id.custom)).getChildAt(0);
		msg.setText("已修好");
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(AppServer.idleUntil(() -> "已完成".equals(stat.getText().toString())));
		info.findViewById(R.id.tx_ping).performClick();
		SbwxPinglunActivity ping = Robolectric.buildActivity(SbwxPinglunActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
		for (int id : new int[] { R.id.ratingbar1, R.id.ratingbar2, R.id.ratingbar3 }) {
			((android.widget.RatingBar) ping.findViewById(id)).setRating(5);
		}
		((EditText) ping.findViewById(R.id.et_comment)).setText("很及时");
		ping.findViewById(R.id.ll_right_operation).performClick();
		AppServer.idleUntil(() -> server.last("/zhxq/zhxq_AddUserRepairComment.flow") != null);
		assertTrue(AppServer.idleUntil(() -> server.last("/zhxq/zhxq_AddUserRepairComment.flow") != null));
	}

	/** 邀请访客：记录 → 详情；新邀请 */
	@Test
	public void visitors() {
		YqfkRecordActivity rec = Robolectric.buildActivity(YqfkRecordActivity.class).setup().get();
		ListView lv = rec.findViewById(android.R.id.list);
		assertTrue(AppServer.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1));
		lv.performItemClick(null, 0, 0);
		YqfkDetailActivity det = Robolectric.buildActivity(YqfkDetailActivity.class, shadowOf(rec).getNextStartedActivity()).setup().get();
		assertEquals("520131", ((TextView) det.findViewById(R.id.tv_code)).getText().toString());
		YqfkActivity inv = Robolectric.buildActivity(YqfkActivity.class).setup().get();
		((TextView) inv.findViewById(R.id.tv_fkxm)).setText("王五");
		((TextView) inv.findViewById(R.id.tv_sex)).setText("男");
		((TextView) inv.findViewById(R.id.tv_lfmd)).setText("送快递");
		((TextView) inv.findViewById(R.id.tv_jccs)).setText("1次");
		((TextView) inv.findViewById(R.id.tv_yxq)).setText("1天");
		inv.findViewById(R.id.btn_yq).performClick();
		assertTrue(AppServer.idleUntil(inv::isFinishing));
	}

	/** 认证个人信息；房下帐号：认证、删除 */
	@Test
	public void verifyAndSubAccounts() {
		RzgrxxActivity rz = Robolectric.buildActivity(RzgrxxActivity.class).setup().get();
		((EditText) rz.findViewById(R.id.et_addr)).setText("青园小区1栋101室");
		rz.findViewById(R.id.iv_right_operation).performClick();
		assertTrue(AppServer.idleUntil(rz::isFinishing));
		com.google.gson.JsonObject member = new com.google.gson.JsonObject();
		member.addProperty("gid", "1");
		member.addProperty("hid", "101");
		member.addProperty("usertype", "3");
		com.google.gson.JsonArray gardens = StandInServer.find(server.state.getAsJsonObject("zhxq"), "accounts", "uid", "1003")
				.getAsJsonArray("gardens");
		gardens.add(member);
		FxzhActivity fx = Robolectric.buildActivity(FxzhActivity.class).setup().get();
		ListView lv = fx.findViewById(R.id.listview);
		assertTrue(AppServer.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2));
		View other = lv.getAdapter().getView(1, null, lv);
		assertEquals("13800000003", ((TextView) other.findViewById(R.id.tv_phone)).getText().toString());
		other.findViewById(R.id.btn_ren).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(AppServer.idleUntil(() -> member.has("FlagChecked")));
		other.findViewById(R.id.btn_del).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(AppServer.idleUntil(() -> gardens.size() == 1));
	}

	/** 我的收藏：收藏的商品 → 商品详情；我的发帖；话题收藏；店铺收藏 */
	@Test
	public void favourites() {
		CollectActivity c = Robolectric.buildActivity(CollectActivity.class).setup().get();
		c.findViewById(R.id.ll_spsc).performClick();
		GrzxMallListActivity goods = Robolectric.buildActivity(GrzxMallListActivity.class,
				shadowOf(c).getNextStartedActivity()).setup().get();
		ListView lv = ((com.example.sampledemo.view.PullToRefreshListView) goods.findViewById(R.id.listview)).getRefreshableView();
		assertTrue(AppServer.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1));
		lv.getAdapter().getView(0, null, lv).performClick();
		assertEquals("12", shadowOf(goods).getNextStartedActivity().getStringExtra("id"));
		c.findViewById(R.id.ll_wdft).performClick();
		FtRecodeActivity posts = Robolectric.buildActivity(FtRecodeActivity.class, shadowOf(c).getNextStartedActivity()).setup().get();
		ListView pl = posts.findViewById(android.R.id.list);
		assertTrue(AppServer.idleUntil(() -> pl.getAdapter() != null && pl.getAdapter().getCount() == 1));
		com.google.gson.JsonObject community = server.state.getAsJsonObject("community");
		com.google.gson.JsonObject topic = new com.google.gson.JsonObject();
		topic.addProperty("uid", "1001");
		topic.addProperty("tid", "2");
		topic.addProperty("aid", "1");
		community.getAsJsonArray("collections").add(topic);
		com.google.gson.JsonObject shop = new com.google.gson.JsonObject();
		shop.addProperty("uid", "1001");
		shop.addProperty("cid", "1");
		community.getAsJsonArray("shopCollections").add(shop);
		c.findViewById(R.id.ll_htsc).performClick();
		WdscActivity topics = Robolectric.buildActivity(WdscActivity.class, shadowOf(c).getNextStartedActivity()).setup().get();
		ListView tl = topics.findViewById(R.id.listview);
		assertTrue(AppServer.idleUntil(() -> rows(tl) == 1));
		c.findViewById(R.id.ll_dpsc).performClick();
		DpCollectActivity shops = Robolectric.buildActivity(DpCollectActivity.class, shadowOf(c).getNextStartedActivity()).setup().get();
		ListView sl = shops.findViewById(android.R.id.list);
		assertTrue(AppServer.idleUntil(() -> rows(sl) == 1));
	}

	private static int rows(ListView lv) {
		return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}
}
