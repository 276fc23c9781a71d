package com.syroto.yihome.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.syroto.yihome.activity.main.LoginActTest;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/** My coupons: tapping a row opens that coupon; redeeming it with the merchant's code, giving it to a phone number, paying for it. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCouponActTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = LoginActTest.startLoggedIn("13800000000", "123456");
	}

	@After
	public void tearDown() {
		LoginActTest.endSession();
		AppServer.stop(server);
	}

	private static void redeem(PersonalCouponInfoAct act, String code) {
		((EditText) act.findViewById(R.id.ed_duihuan)).setText(code);
		act.findViewById(R.id.tx_duihuan).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.mall_dialog_qd).performClick();
	}

	/** My coupon list, once it shows the given number of coupons (the list has the pull-to-refresh header first). */
	private static PersonalCouponAct coupons(int count) {
		PersonalCouponAct list = Robolectric.buildActivity(PersonalCouponAct.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.myorderformlist);
		assertTrue(AppServer.idleUntil(() -> rows.getVisibility() == View.VISIBLE
				&& rows.getAdapter().getCount() - rows.getHeaderViewsCount() == count));
		return list;
	}

	/** Taps the coupon in the given row of the list and opens the detail that the tap starts. */
	private static PersonalCouponInfoAct open(PersonalCouponAct list, int row, String discountId) {
		ListView rows = (ListView) list.findViewById(R.id.myorderformlist);
		rows.performItemClick(null, rows.getHeaderViewsCount() + row, 0);
		Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals(discountId, open.getStringExtra("discountId"));
		PersonalCouponInfoAct act = Robolectric.buildActivity(PersonalCouponInfoAct.class, open).setup().get();
		assertTrue(AppServer.idleUntil(() -> "未使用".equals(((TextView) act.findViewById(R.id.tx_stat)).getText().toString())));
		return act;
	}

	@Test
	public void redeemACoupon() {
		PersonalCouponInfoAct act = open(coupons(2), 0, "31");
		TextView state = (TextView) act.findViewById(R.id.tx_stat);
		assertEquals("楼下超市满50减10", ((TextView) act.findViewById(R.id.tx_name)).getText().toString());
		redeem(act, "1234");
		assertTrue(AppServer.idleUntil(() -> ShadowToast.showedToast("商家确认码错误")));
		redeem(act, "8866");
		assertTrue(AppServer.idleUntil(() -> "已使用".equals(state.getText().toString())));
	}

	@Test
	public void giveACouponToAPhoneNumber() {
		PersonalCouponAct list = coupons(2);
		PersonalCouponInfoAct act = open(list, 0, "31");
		for (String phone : new String[] {"13700000000", "13800000001"}) {
			((EditText) act.findViewById(R.id.ed_songren)).setText(phone);
			act.findViewById(R.id.tx_songren).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.mall_dialog_qd).performClick();
			assertTrue(AppServer.idleUntil(() -> ShadowToast.showedToast("13700000000".equals(phone) ? "该手机号未注册" : "赠送成功")));
		}
		assertTrue(act.isFinishing());
		JsonObject coupon = server.state.getAsJsonObject("personal").getAsJsonArray("coupons").get(0).getAsJsonObject();
		assertEquals("2", coupon.get("userId").getAsString());
		// 回到列表：重新加载，只剩下另一张
		shadowOf(list).receiveResult(act.getIntent(), Activity.RESULT_CANCELED, null);
		ListView rows = (ListView) list.findViewById(R.id.myorderformlist);
		assertTrue(AppServer.idleUntil(() -> rows.getVisibility() == View.VISIBLE
				&& rows.getAdapter().getCount() - rows.getHeaderViewsCount() == 1));
	}

	@Test
	public void payForACouponFromTheWallet() {
		PersonalCouponInfoAct act = open(coupons(2), 1, "32");
		((EditText) act.findViewById(R.id.ed_duihuan)).setText("5511");
		act.findViewById(R.id.tx_duihuan).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(AppServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.pay_password) != null));
		AlertDialog pay = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) pay.findViewById(R.id.pay_password)).setText("123456");
		pay.findViewById(R.id.pay_password_sure).performClick();
		assertTrue(AppServer.idleUntil(() -> ShadowToast.showedToast("支付成功！")));
		JsonObject coupon = server.state.getAsJsonObject("personal").getAsJsonArray("coupons").get(1).getAsJsonObject();
		assertEquals("Y", coupon.get("FlagPay").getAsString());
		assertEquals(95.0, server.state.getAsJsonObject("index").getAsJsonArray("wallets").get(0).getAsJsonObject().get("balance").getAsDouble(), 0.001);
		// 支付后详情重新加载：显示已支付
		TextView paid = (TextView) act.findViewById(R.id.tx_pay);
		assertTrue(AppServer.idleUntil(() -> "已支付".equals(paid.getText().toString())));
	}
}
