package com.syroto.yihome.activity.paymentlife;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syroto.yihome.activity.paymentlife.bean.LifeMainBean;
import com.syroto.yihome.activity.main.LoginAct;
import com.syroto.yihome.activity.main.LoginActTest;
import com.solbelor.encrypt.MD5Util;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/** 物业缴费: unpaid bills less the coupon, paid from the wallet only with the right pay password; then the paid history. */
@RunWith(RobolectricTestRunner.class)
public class LifePropertyNewActTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		LoginActTest.endSession();
	}

	@After
	public void tearDown() {
		LoginActTest.endSession();
		AppServer.stop(server);
	}

	/** Pay: the pay-password check, then the PIN dialog. */
	private static AlertDialog payWith(LifePropertyNewAct act, String pin) {
		AlertDialog before = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		act.findViewById(R.id.tv_pay).performClick();
		assertTrue(AppServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.et_money) != null));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.getWindow().findViewById(R.id.et_money)).setText(pin);
		return dialog;
	}

	@Test
	public void paysTheChosenBillsAndShowsThemPaid() {
		LoginAct login = LoginActTest.logIn("13800000000", "123456");
		assertTrue(AppServer.idleUntil(login::isFinishing));
		LifeMainAct main = Robolectric.buildActivity(LifeMainAct.class).setup().get();
		GridView grid = (GridView) main.findViewById(R.id.life_main_grid);
		assertTrue(AppServer.idleUntil(() -> grid.getAdapter() != null));
		grid.performItemClick(null, 0, 0);
		LifePropertyNewAct act = Robolectric.buildActivity(LifePropertyNewAct.class, shadowOf(main).getNextStartedActivity()).setup().get();
		LinearLayout bills = (LinearLayout) act.findViewById(R.id.ll_list);
		TextView price = (TextView) act.findViewById(R.id.tv_price);
		assertTrue(AppServer.idleUntil(() -> bills.getChildCount() == 2));
		assertEquals("0", server.last("/living/pay/query_living_pay_list.htm").param("isPay"));
		assertEquals("220.00", price.getText().toString());
		// 只缴第一期：120 - 20 优惠券
		bills.getChildAt(1).findViewById(R.id.img_boolean).performClick();
		assertEquals("100.00", price.getText().toString());

		AlertDialog wrong = payWith(act, "000000");
		assertTrue(AppServer.idleUntil(() -> !wrong.isShowing()));
		assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
		JsonObject services = server.state.getAsJsonObject("services");
		assertEquals("0", services.getAsJsonArray("bills").get(0).getAsJsonObject().get("isPay").getAsString());

		AlertDialog right = payWith(act, "123456");
		assertTrue(AppServer.idleUntil(() -> !right.isShowing()));
		assertEquals("缴费成功", ShadowToast.getTextOfLatestToast());
		assertEquals(MD5Util.getMd5Value("123456"), server.last("/living/pay/update_living_pay_by_coupon.htm").param("payPassWord"));
		assertEquals("1", server.last("/living/pay/update_living_pay_by_coupon.htm").param("payId"));
		assertEquals(0.0, server.state.getAsJsonObject("index").getAsJsonArray("wallets").get(0).getAsJsonObject().get("balance").getAsDouble(), 0.001);

		Intent paid = shadowOf(act).getNextStartedActivity();
		assertEquals(LifePropertyOKNewAct.class.getName(), paid.getComponent().getClassName());
		LifePropertyOKNewAct history = Robolectric.buildActivity(LifePropertyOKNewAct.class, paid).setup().get();
		LinearLayout rows = (LinearLayout) history.findViewById(R.id.ll_list);
		assertTrue(AppServer.idleUntil(() -> rows.getChildCount() == 2));
		assertEquals("240.00", ((TextView) history.findViewById(R.id.tv_homename)).getText().toString());
		assertEquals("100.00", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_realpay)).getText().toString());
	}

	@Test
	public void paidBillsAreNoLongerPayable() {
		server.state.getAsJsonObject("index").getAsJsonArray("wallets").get(0).getAsJsonObject().addProperty("balance", 1000);
		LoginAct login = LoginActTest.logIn("13800000000", "123456");
		assertTrue(AppServer.idleUntil(login::isFinishing));
		LifeMainBean.RowsEntity type = new LifeMainBean.RowsEntity();
		type.setPayTypeId("11");
		type.setPayTypeName("物业费");
		LifePropertyNewAct act = Robolectric.buildActivity(LifePropertyNewAct.class, new Intent().putExtra("RowsEntity", type)).setup().get();
		LinearLayout bills = (LinearLayout) act.findViewById(R.id.ll_list);
		TextView price = (TextView) act.findViewById(R.id.tv_price);
		assertTrue(AppServer.idleUntil(() -> bills.getChildCount() == 2));
		AlertDialog right = payWith(act, "123456");
		assertTrue(AppServer.idleUntil(() -> !right.isShowing()));
		assertEquals("缴费成功", ShadowToast.getTextOfLatestToast());
		// 从已缴账单返回：重新加载，没有未缴账单
		shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivity(), Activity.RESULT_OK, null);
		assertTrue(AppServer.idleUntil(() -> ShadowToast.showedToast("暂无未缴账单")));
		assertEquals(0, bills.getChildCount());
		assertEquals("0.00", price.getText().toString());
		act.findViewById(R.id.tv_pay).performClick();
		assertEquals("请选择账单。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutAPayPasswordNothingIsPaid() {
		server.state.getAsJsonObject("index").getAsJsonArray("wallets").get(0).getAsJsonObject().remove("payPassword");
		LoginAct login = LoginActTest.logIn("13800000000", "123456");
		assertTrue(AppServer.idleUntil(login::isFinishing));
		LifeMainBean.RowsEntity type = new LifeMainBean.RowsEntity();
		type.setPayTypeId("11");
		type.setPayTypeName("物业费");
		Intent intent = new Intent().putExtra("RowsEntity", type);
		LifePropertyNewAct act = Robolectric.buildActivity(LifePropertyNewAct.class, intent).setup().get();
		LinearLayout bills = (LinearLayout) act.findViewById(R.id.ll_list);
		assertTrue(AppServer.idleUntil(() -> bills.getChildCount() == 2));
		act.findViewById(R.id.tv_pay).performClick();
		assertTrue(AppServer.idleUntil(() -> "您未设置支付密码，请前往个人中心我的钱包进行设置。".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(server.last("/living/pay/update_living_pay_by_coupon.htm"));
	}
}
