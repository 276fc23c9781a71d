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

import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syroto.yihome.activity.index.YhStoreDesAct;

import com.syroto.yihome.activity.main.LoginActTest;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/** My favourites: the shops, the products, and a product opens its shop's product page. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCollectActTest {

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

	@Test
	public void favouriteShopsAndProducts() {
		PersonalCollectAct act = Robolectric.buildActivity(PersonalCollectAct.class).setup().get();
		ListView shops = (ListView) act.findViewById(R.id.personal_collect_list);
		assertTrue(AppServer.idleUntil(() -> shops.getAdapter() != null && shops.getAdapter().getCount() == 1));
		((RadioButton) act.findViewById(R.id.personal_collect_tabrb1)).setChecked(true);
		ListView products = (ListView) act.findViewById(R.id.personal_collect_product_list);
		assertTrue(AppServer.idleUntil(() -> products.getAdapter() != null && products.getAdapter().getCount() == 1));
		TextView name = (TextView) products.getAdapter().getView(0, null, products).findViewById(android.R.id.text1);
		assertEquals("薯片", name.getText().toString());
		products.performItemClick(null, 0, 0);
		assertTrue(AppServer.idleUntil(() -> shadowOf(act).peekNextStartedActivity() != null));
		assertEquals(YhStoreDesAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		assertEquals("101", server.last("/shop/query_detail.htm").param("shopId"));
	}
}
