package norrira.com.cn.zhxq.activity.zntc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import standin.StandInServer;

/** 停车发票：可开票金额，默认收货地址，按张数和面额开票 */
@RunWith(RobolectricTestRunner.class)
public class TccFapiaoActivityTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(),
				new String[][] { { "uid", "1001" }, { "gid", "1" }, { "hid", "101" } }, "zhxq");
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	@Test
	public void asksForInvoicesWithinTheAmountSpentToTheDefaultAddress() {
		TccSetActivity services = Robolectric.buildActivity(TccSetActivity.class).setup().get();
		services.findViewById(R.id.ll_fp).performClick();
		Intent open = shadowOf(services).getNextStartedActivity();
		TccFapiaoActivity invoice = Robolectric.buildActivity(TccFapiaoActivity.class, open).setup().get();
		TextView address = (TextView) invoice.findViewById(R.id.tx_address);
		assertTrue(AppServer.idleUntil(() -> address.getText().toString().endsWith("青园小区1栋101室")));
		assertEquals("120.0", ((TextView) invoice.findViewById(R.id.tx_money)).getText().toString());

		((EditText) invoice.findViewById(R.id.ed_price)).setText("50");
		((EditText) invoice.findViewById(R.id.ed_num)).setText("3");
		((EditText) invoice.findViewById(R.id.ed_top)).setText("长沙某公司");
		invoice.findViewById(R.id.tx_sub).performClick();
		// 三张超过可开票金额，减为两张
		assertEquals("2", ((EditText) invoice.findViewById(R.id.ed_num)).getText().toString());
		assertTrue(AppServer.idleUntil(() -> invoice.isFinishing()));

		JsonObject sent = StandInServer.find(server.state.getAsJsonObject("parking"), "invoices", "Title", "长沙某公司");
		assertEquals("2", sent.get("InvoiceNum").getAsString());
		// the default address's consignee receives it
		assertEquals("张三", sent.get("Recipients").getAsString());
		assertEquals("13800000001", sent.get("phonenum").getAsString());
		assertEquals(100.0, StandInServer.find(server.state.getAsJsonObject("parking"), "wallets", "uid", "1001")
				.get("invoiced").getAsDouble(), 0.001);
	}
}
