package norrira.com.cn.zhxq.activity.zntc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import com.google.gson.JsonObject;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.csjt.MyWebViewActivity;
import norrira.com.cn.zhxq.bean.ZntcInfoResult;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import standin.StandInServer;

/** 我的车辆停车状态：停在哪个停车场、锁车、支付停车记录 */
@RunWith(RobolectricTestRunner.class)
public class CarStatusActivityTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(),
				new String[][] { { "uid", "1001" }, { "gid", "1" }, { "hid", "101" }, { "username", "小张" } }, "zhxq");
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	private JsonObject record(String orderId) {
		return StandInServer.find(server.state.getAsJsonObject("parking"), "parkingRecords", "orderId", orderId);
	}

	@Test
	public void parkedCarIsShownLockedAndItsRecordPaidThroughAlipay() {
		ZntcInfoResult park = new ZntcInfoResult();
		park.setParkId(1);
		park.setParkName("天心停车场");
		park.setLat("28.1901");
		park.setLng("112.9802");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), TccInfoActivity.class);
		open.putExtra("zntcInfoResult", park);
		TccInfoActivity detail = Robolectric.buildActivity(TccInfoActivity.class, open).setup().get();
		// 预约回来后查车辆状态
		Intent booked = new Intent();
		booked.putExtra("parkNo", "湘A12345");
		booked.putExtra("orderId", "501");
		booked.putExtra("carModel", "卡罗拉");
		detail.findViewById(R.id.btn_submit).performClick();
		shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), Activity.RESULT_OK, booked);
		assertTrue(AppServer.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null));
		Intent status = shadowOf(detail).getNextStartedActivity();
		assertEquals(CarStatusActivity.class.getName(), status.getComponent().getClassName());

		CarStatusActivity car = Robolectric.buildActivity(CarStatusActivity.class, status).setup().get();
		assertEquals("停在 天心停车场", ((TextView) car.findViewById(R.id.tv_address)).getText().toString());
		car.findViewById(R.id.iv_sc_status).performClick();
		TextView lock = (TextView) car.findViewById(R.id.tv_status);
		assertTrue(AppServer.idleUntil(() -> "锁车".equals(lock.getText().toString())));
		assertEquals("Y", record("501").get("isLocked").getAsString());

		ListView records = (ListView) car.findViewById(R.id.listview);
		assertTrue(AppServer.idleUntil(() -> records.getAdapter().getCount() == 2));
		shadowOf(records).populateItems();
		records.getChildAt(1).findViewById(R.id.btn_pay).performClick();
		assertTrue(AppServer.idleUntil(() -> shadowOf(car).peekNextStartedActivity() != null));
		Intent pay = shadowOf(car).getNextStartedActivity();
		assertEquals(MyWebViewActivity.class.getName(), pay.getComponent().getClassName());
		assertTrue(pay.getStringExtra("url").endsWith("orderId=502"));
		assertEquals("STATE1", record("502").get("orderState").getAsString());
	}
}
