package com.syroto.yihome.activity.index.merchant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syroto.yihome.activity.main.LoginActTest;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/** Paying an unpaid order: wallet with the pay password; WeChat, Alipay and Ping An stay unpaid unless told otherwise. */
@RunWith(RobolectricTestRunner.class)
public class MerchantMainShopFormPayActTest {

	private StandInServer server;
	private JsonObject order;

	@Before
	public void setUp() throws Exception {
		server = LoginActTest.startLoggedIn("13800000000", "123456");
		order = JsonParser.parseString("{\"orderId\":\"7\",\"userId\":\"1\",\"shopId\":\"101\",\"shopName\":\"楼下超市\",\"createTime\":\"0\","
				+ "\"realAmt\":\"8.50\",\"totalAmt\":\"8.50\",\"orderStatus\":\"1\",\"isCommented\":\"0\",\"statusLog\":[]}").getAsJsonObject();
		server.state.getAsJsonObject("index").getAsJsonArray("orders").add(order);
	}

	@After
	public void tearDown() {
		LoginActTest.endSession();
		AppServer.stop(server);
	}

	/** As the order list starts it (MerchantOrderFormAct.payItemClick). */
	private MerchantMainShopFormPayAct payScreen() {
		Intent intent = new Intent().putExtra("logoPic", "").putExtra("realPayAmountStr", "8.50").putExtra("shopName", "楼下超市")
				.putExtra("orderId", "7").putExtra("totalAmt", "8.50").putExtra("type", "10001");
		return Robolectric.buildActivity(MerchantMainShopFormPayAct.class, intent).setup().get();
	}

	private void walletPay(MerchantMainShopFormPayAct act, String password, String answer) {
		act.findViewById(R.id.ll_burse).performClick();
		assertTrue(AppServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.pay_password) != null));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.pay_password)).setText(password);
		dialog.findViewById(R.id.pay_password_sure).performClick();
		assertTrue(AppServer.idleUntil(() -> ShadowToast.showedToast(answer)));
	}

	@Test
	public void walletPaysWithThePayPassword() {
		MerchantMainShopFormPayAct act = payScreen();
		walletPay(act, "123456", "支付成功");
		assertTrue(act.isFinishing());
		assertEquals("2", order.get("orderStatus").getAsString());
		assertEquals(91.5, server.state.getAsJsonObject("index").getAsJsonArray("wallets").get(0).getAsJsonObject().get("balance").getAsDouble(), 0.001);
	}

	@Test
	public void wrongPayPasswordLeavesTheOrderUnpaid() {
		MerchantMainShopFormPayAct act = payScreen();
		walletPay(act, "111111", "支付密码错误");
		assertFalse(act.isFinishing());
		assertEquals("1", order.get("orderStatus").getAsString());
	}

	@Test
	public void weChatAndAlipayAreHandedTheOrderAndAnswerUnpaid() {
		MerchantMainShopFormPayAct act = payScreen();
		WXAPIFactory.sent.clear();
		act.findViewById(R.id.ll_wx).performClick();
		assertTrue(AppServer.idleUntil(() -> !WXAPIFactory.sent.isEmpty()));
		assertTrue(((PayReq) WXAPIFactory.sent.get(0)).prepayId.length() > 0);

		PayTask.orders.clear();
		act.findViewById(R.id.ll_zhi).performClick();
		assertTrue(AppServer.idleUntil(() -> ShadowToast.showedToast("支付失败")));
		assertTrue(PayTask.orders.get(0).contains("total_fee=\"8.50\""));
		assertFalse(act.isFinishing());
		assertEquals("1", order.get("orderStatus").getAsString());
	}

	@Test
	public void pingAnPaysOnlyWhenTheBankSaysPaid() {
		MerchantMainShopFormPayAct act = payScreen();
		act.findViewById(R.id.ll_yinlian).performClick();
		assertTrue(AppServer.idleUntil(() -> act.getSupportFragmentManager().findFragmentByTag("payDetailFragment") != null
				&& act.getSupportFragmentManager().findFragmentByTag("payDetailFragment").getView() != null));
		android.view.View detail = act.getSupportFragmentManager().findFragmentByTag("payDetailFragment").getView();
		detail.findViewById(R.id.pay_sure).performClick();
		assertTrue(AppServer.idleUntil(() -> ShadowToast.showedToast("支付未完成")));
		assertEquals("1", order.get("orderStatus").getAsString());

		server.state.getAsJsonObject("index").addProperty("bankAnswer", "paid");
		detail.findViewById(R.id.pay_sure).performClick();
		assertTrue(AppServer.idleUntil(act::isFinishing));
		assertEquals("2", order.get("orderStatus").getAsString());
	}
}
