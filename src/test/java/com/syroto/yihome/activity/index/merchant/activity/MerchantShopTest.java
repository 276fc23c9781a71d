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
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syroto.yihome.activity.index.merchant.http.moble.MerchantMainInfo;
import com.syroto.yihome.activity.main.LoginAct;
import com.syroto.yihome.activity.main.LoginActTest;
import com.syroto.yihome.global.YHAppConfig;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/** Shops: the list, a shop's goods into the cart, the order form, submitting the order. */
@RunWith(RobolectricTestRunner.class)
public class MerchantShopTest {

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

	@Test
	public void shopListOpensTheShop() {
		MerchantMainAct act = Robolectric.buildActivity(MerchantMainAct.class).setup().get();
		ListView list = (ListView) act.findViewById(R.id.merchant_list);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter().getCount() == 3));
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(MerchantMainShopAct.class.getName(), next.getComponent().getClassName());
		assertEquals("101", YHAppConfig.hashMap.get("shopId"));
	}

	@Test
	public void orderAndTypeChangeTheShopList() {
		MerchantMainAct act = Robolectric.buildActivity(MerchantMainAct.class).setup().get();
		ListView list = (ListView) act.findViewById(R.id.merchant_list);
		assertTrue(AppServer.idleUntil(() -> "谊家商城,楼下超市,青园餐馆".equals(names(list))));
		act.findViewById(R.id.classify_composite).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertTrue(AppServer.idleUntil(() -> "楼下超市,青园餐馆,谊家商城".equals(names(list))));
		act.findViewById(R.id.classify_all).performClick();
		AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(AppServer.idleUntil(() -> types.getListView().getAdapter().getCount() == 2)); // 超市, 餐饮 from /shop/type/query_list.htm
		shadowOf(types).clickOnItem(1);
		assertTrue(AppServer.idleUntil(() -> "青园餐馆".equals(names(list))));
		assertEquals("餐饮", ((TextView) act.findViewById(R.id.classify_all)).getText().toString());
	}

	private static String names(ListView list) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.append(i == 0 ? "" : ",").append(((MerchantMainInfo) list.getAdapter().getItem(i)).getShopName());
		}
		return names.toString();
	}

	@Test
	public void goodsInTheCartBecomeAnOrderToPay() {
		LoginAct login = LoginActTest.logIn("13800000000", "123456");
		assertTrue(AppServer.idleUntil(login::isFinishing));
		YHAppConfig.hashMap.put("shopId", "101");
		MerchantMainShopAct shop = Robolectric.buildActivity(MerchantMainShopAct.class).setup().get();
		LinearLayout products = (LinearLayout) shop.findViewById(R.id.ll_products);
		LinearLayout categos = (LinearLayout) shop.findViewById(R.id.ll_catego);
		assertTrue(AppServer.idleUntil(() -> products.getChildCount() == 1));
		assertEquals("矿泉水", text(products.getChildAt(0), R.id.productName));
		products.getChildAt(0).findViewById(R.id.productAdd).performClick();
		products.getChildAt(0).findViewById(R.id.productAdd).performClick();
		categos.getChildAt(1).performClick();
		assertTrue(AppServer.idleUntil(() -> products.getChildCount() == 1 && "薯片".equals(text(products.getChildAt(0), R.id.productName))));
		products.getChildAt(0).findViewById(R.id.productAdd).performClick();
		assertEquals("￥10.50", ((TextView) shop.findViewById(R.id.shop_car_total)).getText().toString());
		shop.findViewById(R.id.shop_settle).performClick();

		Intent toForm = shadowOf(shop).getNextStartedActivity();
		MerchantMainShopFormAct form = Robolectric.buildActivity(MerchantMainShopFormAct.class, toForm).setup().get();
		TextView address = (TextView) form.findViewById(R.id.form_address);
		assertTrue(AppServer.idleUntil(() -> address.getText().toString().contains("阳光花园1栋101")));
		form.findViewById(R.id.form_submit).performClick();
		assertTrue(AppServer.idleUntil(() -> shadowOf(form).peekNextStartedActivity() != null));
		Intent toPay = shadowOf(form).getNextStartedActivity();
		assertEquals(MerchantMainShopFormPayAct.class.getName(), toPay.getComponent().getClassName());
		assertEquals("10.50", toPay.getStringExtra("realAmt"));
		JsonObject order = server.state.getAsJsonObject("index").getAsJsonArray("orders").get(0).getAsJsonObject();
		assertEquals(toPay.getStringExtra("orderId"), order.get("orderId").getAsString());
		assertEquals("1", order.get("orderStatus").getAsString());
		assertEquals(2, order.getAsJsonArray("orderProducts").size());
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
