package com.syroto.yihome.activity.index.merchant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syroto.yihome.activity.main.LoginActTest;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/** My orders by state: cancel with a reason, confirm receipt, detail, comment. */
@RunWith(RobolectricTestRunner.class)
public class MerchantOrderFormActTest {

	private StandInServer server;
	private JsonArray orders;
	private MerchantOrderFormAct act;
	private LinearLayout list;

	@Before
	public void setUp() throws Exception {
		server = LoginActTest.startLoggedIn("13800000000", "123456");
		orders = server.state.getAsJsonObject("index").getAsJsonArray("orders");
		String[] states = { "2", "4", "6" };
		for (int i = 0; i < states.length; i++) {
			orders.add(JsonParser.parseString("{\"orderId\":\"" + (i + 1) + "\",\"userId\":\"1\",\"shopId\":\"101\",\"shopName\":\"楼下超市\","
					+ "\"createTime\":\"0\",\"realAmt\":\"2.00\",\"totalAmt\":\"2.00\",\"orderStatus\":\"" + states[i] + "\",\"isCommented\":\"0\","
					+ "\"addrId\":\"1\",\"orderProducts\":[{\"productId\":\"1011\",\"productName\":\"矿泉水\",\"price\":2.0,\"num\":1}],"
					+ "\"statusLog\":[{\"createTime\":0,\"statusInfo\":\"订单已提交\",\"note\":\"\"}]}"));
		}
		act = Robolectric.buildActivity(MerchantOrderFormAct.class).setup().get();
		list = (LinearLayout) act.findViewById(R.id.ll_list);
		assertTrue(AppServer.idleUntil(() -> list.getChildCount() == 3));
	}

	@After
	public void tearDown() {
		LoginActTest.endSession();
		AppServer.stop(server);
	}

	private String status(int i) {
		return orders.get(i).getAsJsonObject().get("orderStatus").getAsString();
	}

	private View row(String action) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (action.equals(((TextView) list.getChildAt(i).findViewById(R.id.pay)).getText().toString())) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row offers " + action);
	}

	@Test
	public void stateTabsFilterTheList() {
		LinearLayout tabs = (LinearLayout) act.findViewById(R.id.ll_item);
		assertEquals(4, tabs.getChildCount());
		tabs.getChildAt(2).performClick();
		assertTrue(AppServer.idleUntil(() -> list.getChildCount() == 1));
		assertEquals("4", server.last("/order/query_list.htm").param("orderStatus"));
		assertEquals("订单配送中", ((TextView) list.getChildAt(0).findViewById(R.id.stat)).getText().toString());
	}

	@Test
	public void cancelAPaidOrderWithAReason() {
		row("取消订单").findViewById(R.id.pay).performClick();
		assertTrue(AppServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lv_report_type) != null));
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView reasons = (ListView) dialog.findViewById(R.id.lv_report_type);
		reasons.performItemClick(reasons.getAdapter().getView(0, null, reasons), 0, 0);
		assertTrue(AppServer.idleUntil(() -> "-1".equals(status(0))
				&& "用户取消订单，原因:不想要了".equals(((TextView) list.getChildAt(0).findViewById(R.id.stat)).getText().toString())));
		assertEquals("31", server.last("/order/cancel_order.htm").param("reasonId"));
	}

	@Test
	public void confirmReceiptCompletesTheOrder() {
		row("确认收货").findViewById(R.id.pay).performClick();
		assertTrue(AppServer.idleUntil(() -> "6".equals(status(1))));
	}

	@Test
	public void orderDetailsByState() {
		list.getChildAt(1).performClick();
		Intent continuing = shadowOf(act).getNextStartedActivity();
		MerchantOrderFormDesContinueAct des = Robolectric.buildActivity(MerchantOrderFormDesContinueAct.class, continuing).setup().get();
		LinearLayout log = (LinearLayout) des.findViewById(R.id.ll_status);
		assertTrue(AppServer.idleUntil(() -> log.getChildCount() == 1));
		assertEquals("订单已提交", ((TextView) log.getChildAt(0).findViewById(R.id.statusInfo)).getText().toString());

		list.getChildAt(2).performClick();
		Intent done = shadowOf(act).getNextStartedActivity();
		MerchantOrderFormDesHistoryAct history = Robolectric.buildActivity(MerchantOrderFormDesHistoryAct.class, done).setup().get();
		TextView address = (TextView) history.findViewById(R.id.address);
		assertTrue(AppServer.idleUntil(() -> address.getText().toString().contains("阳光花园1栋101")));
		assertEquals(1, ((LinearLayout) history.findViewById(R.id.ll_products)).getChildCount());
	}

	@Test
	public void commentADoneOrder() {
		row("追加评价").findViewById(R.id.pay).performClick();
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals("3", intent.getStringExtra("orderId"));
		MerchantOrderFormDesHistoryCommentAct comment = Robolectric.buildActivity(MerchantOrderFormDesHistoryCommentAct.class, intent).setup().get();
		((RatingBar) comment.findViewById(R.id.comment_star)).setRating(4);
		((EditText) comment.findViewById(R.id.comment_content)).setText("很快");
		comment.findViewById(R.id.comment_submit).performClick();
		assertTrue(AppServer.idleUntil(comment::isFinishing));
		JsonObject saved = server.state.getAsJsonObject("index").getAsJsonArray("comments").get(0).getAsJsonObject();
		assertEquals("4", saved.get("star").getAsString());
		assertEquals("1", orders.get(2).getAsJsonObject().get("isCommented").getAsString());
	}
}
