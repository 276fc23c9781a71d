package norrira.com.cn.zhxq.activity.mall;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MallBuyActivityTest {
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

	/** 购物车：加数量、删除 */
	@Test
	public void cart() {
		MallBuyActivity a = Robolectric.buildActivity(MallBuyActivity.class).setup().get();
		ListView list = a.findViewById(R.id.list_tcjl);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("有机大米5kg", ((TextView) row.findViewById(R.id.tx_name)).getText().toString());
		row.findViewById(R.id.tx_add).performClick();
		assertTrue(AppServer.idleUntil(() -> server.last("/ecmobile/cart/update") != null));
		assertTrue(server.last("/ecmobile/cart/update").param("json").contains("\"new_number\":\"3\""));
		row.findViewById(R.id.tx_delete).performClick();
		assertTrue(AppServer.idleUntil(() -> list.getAdapter().getCount() == 0));
	}

	/** 购物车改数量后去结算：结算页是新的数量和总价（3 × 59 + 运费 10） */
	@Test
	public void changedQuantityReachesCheckout() {
		MallBuyActivity buy = Robolectric.buildActivity(MallBuyActivity.class).setup().get();
		ListView list = buy.findViewById(R.id.list_tcjl);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
		list.getAdapter().getView(0, null, list).findViewById(R.id.tx_add).performClick();
		assertTrue(AppServer.idleUntil(() -> "3".equals(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tx_num)).getText().toString())));
		buy.findViewById(R.id.img_all).performClick();
		buy.findViewById(R.id.tx_go).performClick();
		MallEndActivity end = Robolectric.buildActivity(MallEndActivity.class, shadowOf(buy).getNextStartedActivity()).setup().get();
		assertTrue(AppServer.idleUntil(() -> "￥187.0".equals(((TextView) end.findViewById(R.id.zme_tx_zongmoney)).getText().toString())));
	}
}
