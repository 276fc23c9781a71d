package norrira.com.cn.zhxq.activity.zntc;

import static norrira.com.cn.zhxq.activity.zntc.ZntcRechargeActivityTest.croutonShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.google.gson.JsonObject;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.csjt.MyWebViewActivity;
import norrira.com.cn.zhxq.bean.ZntcInfoResult;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import standin.StandInServer;

/** 我的车辆停车状态：停在哪个停车场、锁车、支付、取消、滑动删除停车记录；停车记录与停车详情 */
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

	/** 停车场详情 → 预约回来 → 车辆状态 */
	private CarStatusActivity openStatus() {
		return openStatus("湘A12345");
	}

	private CarStatusActivity openStatus(String plate) {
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
		booked.putExtra("parkNo", plate);
		booked.putExtra("orderId", "501");
		booked.putExtra("carModel", "卡罗拉");
		detail.findViewById(R.id.btn_submit).performClick();
		shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), Activity.RESULT_OK, booked);
		assertTrue(AppServer.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null));
		Intent status = shadowOf(detail).getNextStartedActivity();
		assertEquals(CarStatusActivity.class.getName(), status.getComponent().getClassName());

		return Robolectric.buildActivity(CarStatusActivity.class, status).setup().get();
	}

	private ListView records(CarStatusActivity car, int count) {
		ListView records = (ListView) car.findViewById(R.id.listview);
		assertTrue(AppServer.idleUntil(() -> records.getAdapter().getCount() == count));
		shadowOf(records).populateItems();
		return records;
	}

	@Test
	public void parkedCarIsShownLockedAndItsRecordPaidThroughAlipay() {
		CarStatusActivity car = openStatus();
		assertEquals("停在 天心停车场", ((TextView) car.findViewById(R.id.tv_address)).getText().toString());
		car.findViewById(R.id.iv_sc_status).performClick();
		TextView lock = (TextView) car.findViewById(R.id.tv_status);
		assertTrue(AppServer.idleUntil(() -> "锁车".equals(lock.getText().toString())));
		assertEquals("Y", record("501").get("isLocked").getAsString());

		TextView payButton = (TextView) records(car, 2).getChildAt(1).findViewById(R.id.btn_pay);
		assertEquals("支付", payButton.getText().toString());
		payButton.performClick();
		assertTrue(AppServer.idleUntil(() -> shadowOf(car).peekNextStartedActivity() != null));
		Intent pay = shadowOf(car).getNextStartedActivity();
		assertEquals(MyWebViewActivity.class.getName(), pay.getComponent().getClassName());
		assertTrue(pay.getStringExtra("url").endsWith("orderId=502"));
		assertEquals("STATE1", record("502").get("orderState").getAsString());
	}

	@Test
	public void lockingACarWithoutParkingRecordsSaysSo() {
		// 另一辆车：停车场里没有它的记录
		CarStatusActivity car = openStatus("湘B54321");
		car.findViewById(R.id.iv_sc_status).performClick();
		assertTrue(croutonShows(car, "没有查到所在停车场信息，无法进行锁车操作"));
		car.findViewById(R.id.iv_js_status).performClick();
		assertTrue(croutonShows(car, "没有查到所在停车场信息，无法进行解锁操作"));
	}

	@Test
	public void cancellingARecordMarksItCancelled() {
		CarStatusActivity car = openStatus();
		TextView cancel = (TextView) records(car, 2).getChildAt(1).findViewById(R.id.btn_yy);
		assertEquals("取消预约", cancel.getText().toString());
		cancel.performClick();
		assertTrue(AppServer.idleUntil(() -> "STATE6".equals(record("502").get("orderState").getAsString())));
		ListView records = (ListView) car.findViewById(R.id.listview);
		assertTrue(AppServer.idleUntil(() -> {
			shadowOf(records).populateItems();
			return "预约取消".equals(((TextView) records.getChildAt(1).findViewById(R.id.tv_issuccess)).getText().toString());
		}));
	}

	@Test
	public void swipingARecordAwayDeletesIt() {
		CarStatusActivity car = openStatus();
		ListView records = records(car, 2);
		View row = records.getChildAt(1);
		float y = row.getTop() + row.getHeight() / 2f;
		records.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
		records.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10 + records.getWidth() / 2f, y, 0));
		assertTrue(AppServer.idleUntil(() -> records.getAdapter().getCount() == 1));
		assertEquals(null, record("502"));
	}

	@Test
	public void parkingHistoryDeletesARecordAndOpensTheOtherOnesDetail() {
		CarStatusActivity car = openStatus();
		car.findViewById(R.id.ll_right_operation).performClick();
		Intent open = shadowOf(car).getNextStartedActivity();
		TcRecordActivity history = Robolectric.buildActivity(TcRecordActivity.class, open).setup().get();
		ListView list = (ListView) history.findViewById(R.id.listview);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter().getCount() == 2));
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(AppServer.idleUntil(() -> list.getAdapter().getCount() == 1));
		assertEquals(null, record("502"));

		shadowOf(list).performItemClick(0);
		Intent detail = shadowOf(history).getNextStartedActivity();
		assertEquals("501", detail.getStringExtra("parkID"));
		TcInfoActivity info = Robolectric.buildActivity(TcInfoActivity.class, detail).setup().get();
		TextView addr = (TextView) info.findViewById(R.id.tv_addr);
		assertTrue(AppServer.idleUntil(() -> "长沙市天心区书院路1号".equals(addr.getText().toString())));
		assertEquals("天心停车场", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
	}
}
