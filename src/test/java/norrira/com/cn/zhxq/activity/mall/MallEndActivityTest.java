package norrira.com.cn.zhxq.activity.mall;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.example.sampledemo.view.PullToRefreshListView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.shjf.PayWayActivity;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MallEndActivityTest {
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

	/** 购物车全选去结算：默认地址、运费、发票抬头，下单后去支付；支付宝未付款时留在支付页 */
	@Test
	public void checkoutAndPay() {
		MallBuyActivity buy = Robolectric.buildActivity(MallBuyActivity.class).setup().get();
		ListView list = buy.findViewById(R.id.list_tcjl);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
		buy.findViewById(R.id.img_all).performClick();
		assertEquals("结算(2)", ((TextView) buy.findViewById(R.id.tx_go)).getText().toString());
		buy.findViewById(R.id.tx_go).performClick();
		Intent endIntent = shadowOf(buy).getNextStartedActivity();
		MallEndActivity end = Robolectric.buildActivity(MallEndActivity.class, endIntent).setup().get();
		TextView addr = end.findViewById(R.id.zme_tx_addr);
		assertTrue(AppServer.idleUntil(() -> addr.getText().toString().contains("天心区")));
		assertTrue(AppServer.idleUntil(() -> "￥128.0".equals(((TextView) end.findViewById(R.id.zme_tx_zongmoney)).getText().toString())));
		end.findViewById(R.id.ll_fapiao).performClick();
		Intent fp = shadowOf(end).getNextStartedActivityForResult().intent;
		MallFapiaoActivity fapiao = Robolectric.buildActivity(MallFapiaoActivity.class, fp).setup().get();
		fapiao.findViewById(R.id.tx_dian).performClick();
		((android.widget.EditText) fapiao.findViewById(R.id.ed_top)).setText("长沙青园物业公司");
		fapiao.findViewById(R.id.tx_submit).performClick();
		assertTrue(fapiao.isFinishing());
		shadowOf(end).receiveResult(fp, android.app.Activity.RESULT_OK, null);
		assertEquals("长沙青园物业公司", ((TextView) end.findViewById(R.id.tx_top)).getText().toString());
		assertEquals("公司", ((TextView) end.findViewById(R.id.tx_type)).getText().toString());
		end.findViewById(R.id.zme_tx_go).performClick();
		assertTrue(AppServer.idleUntil(() -> shadowOf(end).peekNextStartedActivity() != null));
		Intent payIntent = shadowOf(end).getNextStartedActivity();
		assertEquals("128.00", payIntent.getStringExtra("money"));
		assertTrue(server.last("/ecmobile/flow/done").param("json").contains("长沙青园物业公司"));
		MallPayActivity pay = Robolectric.buildActivity(MallPayActivity.class, payIntent).setup().get();
		pay.findViewById(R.id.tx_pay).performClick();
		PayWayActivity way = Robolectric.buildActivity(PayWayActivity.class, shadowOf(pay).getNextStartedActivity()).setup().get();
		((RadioButton) way.findViewById(R.id.rb_zhifubao)).setChecked(true);
		way.findViewById(R.id.btn_comfirm).performClick();
		assertTrue(AppServer.idleUntil(() -> "用户中途取消".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(way.isFinishing());
	}

	/** 订单：待付款里取消，待收货里确认收货，点订单看详情 */
	@Test
	public void orders() throws Exception {
		norrira.com.cn.zhxq.net.FlowConsts.sessionsult.setUid("1001");
		norrira.com.cn.zhxq.net.FlowConsts.sessionsult.setSid("sid1001");
		com.google.gson.JsonArray stored = server.state.getAsJsonObject("mall").getAsJsonArray("orders");
		com.google.gson.JsonObject unpaid = stored.get(0).getAsJsonObject().deepCopy();
		unpaid.addProperty("type", "await_pay");
		unpaid.addProperty("order_id", "91");
		unpaid.addProperty("order_status", "未付款");
		stored.add(unpaid);
		MallOrderListActivity a = Robolectric.buildActivity(MallOrderListActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView();
		assertTrue(AppServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
		android.widget.ListAdapter unpaidList = list.getAdapter();
		unpaidList.getView(0, null, list).findViewById(R.id.tv_quxiao).performClick();
		assertTrue(AppServer.idleUntil(() -> "cancelled".equals(unpaid.get("type").getAsString())));
		// 取消后重新载入待付款列表
		assertTrue(AppServer.idleUntil(() -> list.getAdapter() != unpaidList && list.getAdapter().getCount() == 0));
		a.findViewById(R.id.btn_shipped).performClick();
		assertTrue(AppServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
		android.view.View row = list.getAdapter().getView(0, null, list);
		assertEquals("待收货", ((TextView) row.findViewById(R.id.tv_stat)).getText().toString());
		row.findViewById(R.id.tv_shouhuo).performClick();
		assertTrue(AppServer.idleUntil(() -> server.last("/ecmobile/order/affirmReceived") != null));
		row.performClick();
		Intent info = shadowOf(a).getNextStartedActivity();
		MallOrderInfoActivity detail = Robolectric.buildActivity(MallOrderInfoActivity.class, info).setup().get();
		assertEquals("201590", ((TextView) detail.findViewById(R.id.tx_sn)).getText().toString());
	}
}
