package norrira.com.cn.zhxq.activity.mall;

import static org.junit.Assert.*;
import static norrira.com.cn.zhxq.activity.zntc.ZntcRechargeActivityTest.croutonShows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.example.sampledemo.view.PullToRefreshListView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.net.ServerSetting;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MallActivityTest {
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(), new String[][] { { "uid", "1001" } }, "zhxq");
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	/** 商城首页：分类和商品；点分类去商品列表，点商品去详情，搜索带关键字 */
	@Test
	public void homeSearchAndBrowse() {
		MallActivity a = Robolectric.buildActivity(MallActivity.class).setup().get();
		ListView types = a.findViewById(R.id.list_type);
		ListView goods = a.findViewById(R.id.list_goods);
		assertTrue(AppServer.idleUntil(() -> goods.getAdapter() != null));
		assertEquals("粮油副食", types.getAdapter().getItem(0));
		assertEquals(3, goods.getAdapter().getCount());
		types.performItemClick(null, 0, 0);
		assertEquals("75", shadowOf(a).getNextStartedActivity().getStringExtra("ptID"));
		goods.performItemClick(null, 1, 1);
		Intent info = shadowOf(a).getNextStartedActivity();
		assertEquals(MallInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals("12", info.getStringExtra("id"));
		((TextView) a.findViewById(R.id.ed_search)).setText("鸡蛋");
		a.findViewById(R.id.tx_search).performClick();
		Intent search = shadowOf(a).getNextStartedActivity();
		MallListActivity list = Robolectric.buildActivity(MallListActivity.class, search).setup().get();
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.listview)).getRefreshableView();
		assertTrue(AppServer.idleUntil(() -> rows.getAdapter() != null));
		assertEquals(1, rows.getAdapter().getCount());
	}

	/** 商品列表和商品详情加入购物车：商城不收（会话已过期）时提示操作失败 */
	@Test
	public void addToCartRefusedSaysSo() {
		String sid = FlowConsts.sessionsult.getSid();
		FlowConsts.sessionsult.setSid("expired");
		try {
			MallListActivity list = Robolectric.buildActivity(MallListActivity.class, new Intent().putExtra("ss", "鸡蛋")).setup().get();
			ListView rows = ((PullToRefreshListView) list.findViewById(R.id.listview)).getRefreshableView();
			assertTrue(AppServer.idleUntil(() -> rows.getAdapter() != null));
			rows.getAdapter().getView(0, null, rows).findViewById(R.id.msi2_ll_add).performClick();
			assertTrue(AppServer.idleUntil(() -> croutonShows(list, "操作失败") || croutonShows(list, "操作成功")));
			assertTrue(croutonShows(list, "操作失败"));
			MallInfoActivity info = Robolectric.buildActivity(MallInfoActivity.class, new Intent().putExtra("id", "11")).setup().get();
			assertTrue(AppServer.idleUntil(() -> "有机大米5kg".equals(((TextView) info.findViewById(R.id.tx_name)).getText().toString())));
			info.findViewById(R.id.tx_addbuy).performClick();
			assertTrue(AppServer.idleUntil(() -> croutonShows(info, "操作失败") || croutonShows(info, "操作成功")));
			assertTrue(croutonShows(info, "操作失败"));
		} finally {
			FlowConsts.sessionsult.setSid(sid);
		}
	}

	/** 没有网络时：商品详情关掉，订单列表（先登录商城、再取列表）收起转圈，都不崩溃 */
	@Test
	public void withoutNetworkTheGoodsAndOrderScreensDoNotCrash() {
		System.setProperty(ServerSetting.KEY, "http://127.0.0.1:1");
		MallInfoActivity info = Robolectric.buildActivity(MallInfoActivity.class, new Intent().putExtra("id", "11")).setup().get();
		assertTrue(AppServer.idleUntil(info::isFinishing));
		String sid = FlowConsts.sessionsult.getSid();
		try {
			for (String cached : new String[] { "", "sid1001" }) {
				FlowConsts.sessionsult.setSid(cached);
				Robolectric.buildActivity(MallOrderListActivity.class).setup();
				Dialog loading = ShadowDialog.getLatestDialog();
				assertTrue(AppServer.idleUntil(() -> !loading.isShowing()));
			}
		} finally {
			FlowConsts.sessionsult.setSid(sid);
		}
	}

	/** 商品详情：加入购物车、收藏，立即购买去结算 */
	@Test
	public void goodsDetail() {
		FlowConsts.sessionsult.setUid("1001");
		FlowConsts.sessionsult.setSid("sid1001");
		MallInfoActivity a = Robolectric.buildActivity(MallInfoActivity.class,
				new Intent().putExtra("id", "11")).setup().get();
		TextView name = a.findViewById(R.id.tx_name);
		assertTrue(AppServer.idleUntil(() -> "有机大米5kg".equals(name.getText().toString())));
		a.findViewById(R.id.tx_addbuy).performClick();
		assertTrue(AppServer.idleUntil(() -> server.last("/ecmobile/cart/create") != null));
		a.findViewById(R.id.iv_right_operation_sc).performClick();
		assertTrue(AppServer.idleUntil(() -> server.last("/ecmobile/user/collect/create") != null));
		a.findViewById(R.id.tx_buy).performClick();
		assertTrue(AppServer.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null));
		assertEquals(MallEndActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
