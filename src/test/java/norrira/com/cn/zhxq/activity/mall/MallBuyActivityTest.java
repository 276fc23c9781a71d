package norrira.com.cn.zhxq.activity.mall;

import static org.junit.Assert.*;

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
}
