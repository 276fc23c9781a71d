package norrira.com.cn.zhxq.activity.shjf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import standin.StandInServer;

/** 物业账单：查看未缴账单，选择缴费方式，支付宝未付款 */
@RunWith(RobolectricTestRunner.class)
public class ShjfZdActivityTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(),
				new String[][] { { "uid", "1001" }, { "gid", "1" }, { "hid", "101" }, { "xq_status", "Y" } }, "zhxq");
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	@Test
	public void unpaidPropertyBillGoesToPaymentAndStaysUnpaidWhenAlipayIsCancelled() {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ShjfZdActivity.class);
		open.putExtra("type", "1");
		open.putExtra("address", "1栋101");
		ShjfZdActivity bills = Robolectric.buildActivity(ShjfZdActivity.class, open).setup().get();
		ListView list = (ListView) bills.findViewById(R.id.listview);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter().getCount() == 1));
		assertEquals("1", server.last("/zhxq/zhxq_GetPayBill.flow").param("jktype"));

		bills.findViewById(R.id.img_all).performClick();
		assertEquals("￥ 120.00", ((TextView) bills.findViewById(R.id.tv_wjjehj)).getText().toString());
		bills.findViewById(R.id.btn_jnwyf).performClick();
		Intent pay = shadowOf(bills).getNextStartedActivity();
		assertEquals(ShjfWayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("120.00", pay.getStringExtra("totalprice"));

		ShjfWayActivity way = Robolectric.buildActivity(ShjfWayActivity.class, pay).setup().get();
		way.findViewById(R.id.rb_zhifubao).performClick();
		way.findViewById(R.id.btn_comfirm).performClick();
		assertTrue(AppServer.idleUntil(() -> "用户中途取消".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(way.isFinishing());
	}
}
