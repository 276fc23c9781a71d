package com.syroto.yihome.activity.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syroto.yihome.activity.index.merchant.activity.MerchantMainShopFormAct;
import com.syroto.yihome.http.YHCommonUrl;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/** The app's own store: goods, a product's detail, buying it. */
@RunWith(RobolectricTestRunner.class)
public class YhStoreActTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		// the home page learns the store's shop id from /shop/product/query_yihome_product_list.htm
		YHCommonUrl.SHOPID = "100";
	}

	@After
	public void tearDown() {
		YHCommonUrl.SHOPID = "";
		AppServer.stop(server);
	}

	@Test
	public void productDetailAndBuy() {
		YhStoreAct store = Robolectric.buildActivity(YhStoreAct.class).setup().get();
		LinearLayout products = (LinearLayout) store.findViewById(R.id.ll_products);
		assertTrue(AppServer.idleUntil(() -> products.getChildCount() == 1));
		assertEquals("100", server.last("/shop/product/query_list.htm").param("shopId"));
		products.getChildAt(0).performClick();
		Intent toDetail = shadowOf(store).getNextStartedActivity();
		YhStoreDesAct des = Robolectric.buildActivity(YhStoreDesAct.class, toDetail).setup().get();
		TextView name = (TextView) des.findViewById(R.id.productName);
		assertTrue(AppServer.idleUntil(() -> "收纳盒".equals(name.getText().toString())));
		assertEquals("￥19.90", ((TextView) des.findViewById(R.id.productPrice)).getText().toString());
		des.findViewById(R.id.buy).performClick();
		Intent toForm = shadowOf(des).getNextStartedActivity();
		assertEquals(MerchantMainShopFormAct.class.getName(), toForm.getComponent().getClassName());
		assertEquals("100", toForm.getStringExtra("shopId"));
	}
}
