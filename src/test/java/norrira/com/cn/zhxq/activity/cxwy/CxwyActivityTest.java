package norrira.com.cn.zhxq.activity.cxwy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Date;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import standin.StandInServer;

/** 车辆卫士: the dashboard logs in to the car-inspection server with the user's phone number. */
@RunWith(RobolectricTestRunner.class)
public class CxwyActivityTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	private CxwyActivity open(String phone) {
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(), new String[][] { { "uid", "1001" },
				{ "phonenum", phone } }, "zhxq");
		// PaxbAdapter opens it for an item of type "车辆定位"
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CxwyActivity.class).putExtra("type", 1);
		return Robolectric.buildActivity(CxwyActivity.class, intent).setup().get();
	}

	@Test
	public void dashboardShowsTheCarOfTheLoggedInPhone() {
		CxwyActivity cxwy = open("13800000001");
		TextView brand = (TextView) cxwy.findViewById(R.id.detect_brandMain);
		assertTrue(AppServer.idleUntil(() -> "大众".equals(brand.getText().toString())));
		assertEquals("朗逸 1.6L", ((TextView) cxwy.findViewById(R.id.detect_brandsmall)).getText().toString());
		assertEquals("超越65%用户", ((TextView) cxwy.findViewById(R.id.detect_overother_lasttime)).getText().toString());
		assertTrue(server.last("/carInspectionService_getMonthAppraisal.action").param("jdata").contains("\"carId\":\"801\""));
		// the phone number, password and token go in the request body, not in the address
		assertTrue(server.last("/terminalService_login.action").body.startsWith("jdata="));
		assertTrue(server.last("/carInspectionService_getMonthAppraisal.action").body.startsWith("jdata="));
	}

	@Test
	public void theMonthPanelShowsThisMonthsFigures() {
		String month = new SimpleDateFormat("yyyyMM").format(new Date());
		JsonArray days = new JsonArray();
		lebo().add("dayDrivingTests", days);
		days.add(JsonParser.parseString("{\"carID\":\"801\",\"yearMonthDay\":\"" + month + "01\",\"apprScore\":\"70\",\"oilBill\":\"60\",\"avgoily\":\"7\"}"));
		days.add(JsonParser.parseString("{\"carID\":\"801\",\"yearMonthDay\":\"" + month + "02\",\"apprScore\":\"90\",\"oilBill\":\"40\",\"avgoily\":\"8\"}"));
		CxwyActivity cxwy = open("13800000001");
		TextView oil = (TextView) cxwy.findViewById(R.id.btn_acsses_oil);
		assertTrue(AppServer.idleUntil(() -> "￥100(本月)".equals(oil.getText().toString())));
		assertEquals("7.50L/百公里", ((TextView) cxwy.findViewById(R.id.btn_avr_oil_month)).getText().toString());
		assertEquals("超越65%用户", ((TextView) cxwy.findViewById(R.id.detect_overothe_history)).getText().toString());
	}

	/** 登录后点开仪表盘上的一项，按它打开的页面 */
	private <T extends android.app.Activity> T openFromDashboard(int id, Class<T> screen) {
		CxwyActivity cxwy = open("13800000001");
		TextView brand = (TextView) cxwy.findViewById(R.id.detect_brandMain);
		assertTrue(AppServer.idleUntil(() -> "大众".equals(brand.getText().toString())));
		cxwy.findViewById(id).performClick();
		Intent next = shadowOf(cxwy).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		assertEquals("t501", next.getStringExtra("token"));
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	private JsonObject lebo() {
		return server.state.getAsJsonObject("zbfw").getAsJsonObject("lebo");
	}

	@Test
	public void todaysTripsAreListedWithTheirMileage() {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		lebo().add("routes", JsonParser.parseString("[{\"routeID\":\"1\",\"carID\":\"801\",\"starttime\":\"" + today
				+ "T08:00:00\",\"endtime\":\"" + today + "T08:30:00\",\"routeBeginAddr\":\"家\",\"routeEndAddr\":\"公司\","
				+ "\"mileagenumber\":\"33\",\"avgspeed\":\"40\",\"routeConsumTime\":\"30\",\"apprScore\":\"85\"},"
				+ "{\"routeID\":\"2\",\"carID\":\"801\",\"starttime\":\"2000-01-01T08:00:00\",\"mileagenumber\":\"9\"}]"));
		EvaluateTodayActivity trips = openFromDashboard(R.id.relative_lasttime, EvaluateTodayActivity.class);
		TextView mileage = (TextView) trips.findViewById(R.id.totalMileage);
		assertTrue(AppServer.idleUntil(() -> "33KM".equals(mileage.getText().toString())));
		assertEquals(1, ((ListView) trips.findViewById(R.id.routels_today_listview)).getAdapter().getCount());
		RoundProgressBar score = (RoundProgressBar) trips.findViewById(R.id.avrgScore_lasttime);
		assertTrue(AppServer.idleUntil(() -> score.getProgress() == 85));
		// a day without trips: its date heads the screen, and the score shown before goes
		trips.findViewById(R.id.routels_select_otherdate).performClick();
		trips.callBack.onDateSet(null, 2000, 0, 2);
		assertTrue(AppServer.idleUntil(() -> "0KM".equals(mileage.getText().toString())));
		assertEquals("2000-01-02", ((TextView) trips.findViewById(R.id.routels_title_data)).getText().toString());
		assertEquals(0, score.getProgress());
	}

	@Test
	public void thisMonthsHistoryShowsItsScoreAndItsSections() {
		String month = new SimpleDateFormat("yyyyMM").format(new Date());
		JsonArray days = new JsonArray();
		lebo().add("dayDrivingTests", days);
		days.add(JsonParser.parseString("{\"carID\":\"801\",\"yearMonthDay\":\"" + month + "01\",\"apprScore\":\"70\",\"brakecount\":\"2\"}"));
		days.add(JsonParser.parseString("{\"carID\":\"801\",\"yearMonthDay\":\"" + month + "02\",\"apprScore\":\"91\",\"brakecount\":\"3\"}"));
		EvaluateHistoryActivity history = openFromDashboard(R.id.relative_history, EvaluateHistoryActivity.class);
		TextView shown = (TextView) history.findViewById(R.id.selectMonthdata);
		assertTrue(AppServer.idleUntil(() -> month.equals(shown.getText().toString())));
		assertEquals("超过65%的车主", ((TextView) history.findViewById(R.id.avrScoreAndOver)).getText().toString());

		history.findViewById(R.id.historyTestatThisMonth).performClick();
		Intent next = shadowOf(history).getNextStartedActivity();
		EvaluateSectionActivity section = Robolectric.buildActivity(EvaluateSectionActivity.class, next).setup().get();
		assertTrue(((TextView) section.findViewById(R.id.score_section_des)).getText().toString().startsWith("您当月驾驶测评分数为80分，超越了全国65%"));
		assertEquals(8, ((ViewGroup) section.findViewById(R.id.scroe_section_layout)).getChildCount());

		// a month without tests shows no score, not the month shown before
		RoundProgressBar score = (RoundProgressBar) history.findViewById(R.id.historyTestatThisMonth);
		assertTrue(AppServer.idleUntil(() -> score.getProgress() == 80));
		history.findViewById(R.id.driver_select_otherdate).performClick();
		history.callBack.onDateSet(null, 2000, 0, 1);
		assertTrue(AppServer.idleUntil(() -> "200001".equals(shown.getText().toString())));
		assertEquals(0, score.getProgress());
	}

	@Test
	public void fuelBillAddsUpTheDaysAndRanksLastMonth() {
		EvaluateMyoilbillActivity bill = openFromDashboard(R.id.oilbill_toucharea, EvaluateMyoilbillActivity.class);
		TextView total = (TextView) bill.findViewById(R.id.mybill_total_pay);
		assertTrue(AppServer.idleUntil(() -> "95".equals(total.getText().toString())));
		assertEquals("12", ((TextView) bill.findViewById(R.id.mybill_total_oil)).getText().toString());
		assertEquals("￥31.67", ((TextView) bill.findViewById(R.id.mybill_avgday_pay)).getText().toString());
		assertTrue(((TextView) bill.findViewById(R.id.mybill_oil)).getText().toString().contains("超过了全国40%"));
	}

	@Test
	public void fuelBillOpensForACarWithNoRecordsYet() {
		lebo().add("dayDrivingTests", new JsonArray());
		EvaluateMyoilbillActivity bill = openFromDashboard(R.id.oilbill_toucharea, EvaluateMyoilbillActivity.class);
		TextView total = (TextView) bill.findViewById(R.id.mybill_total_pay);
		assertTrue(AppServer.idleUntil(() -> "0".equals(total.getText().toString())));
		assertEquals("", ((TextView) bill.findViewById(R.id.mybill_oil)).getText().toString());
	}

	@Test
	public void mileageSumsThisYearsMonthsAndListsTodaysTrips() {
		Date now = new Date();
		String month = new SimpleDateFormat("yyyyMM").format(now);
		JsonArray days = new JsonArray();
		days.add(JsonParser.parseString("{\"carID\":\"801\",\"yearMonthDay\":\"" + month + "01\",\"apprScore\":\"80\",\"mileagenumber\":\"40\"}"));
		days.add(JsonParser.parseString("{\"carID\":\"801\",\"yearMonthDay\":\"" + month + "02\",\"apprScore\":\"90\",\"mileagenumber\":\"25\"}"));
		lebo().add("dayDrivingTests", days);
		lebo().add("routes", JsonParser.parseString("[{\"carID\":\"801\",\"starttime\":\"" + new SimpleDateFormat("yyyy-MM-dd").format(now)
				+ "T08:00:00\",\"endtime\":\"2000-01-01T08:30:00\",\"mileagenumber\":\"12\",\"apprScore\":\"85\"}]"));
		EvaluateMilepostActivity mileage = openFromDashboard(R.id.detect_milepost, EvaluateMilepostActivity.class);
		TextView year = (TextView) mileage.findViewById(R.id.milepost_yeartitle);
		TextView today = (TextView) mileage.findViewById(R.id.milepost_totalMileage);
		assertTrue(AppServer.idleUntil(() -> "12KM".equals(today.getText().toString())));
		assertEquals("总里程65KM", year.getText().toString());
		assertEquals(month.substring(0, 4) + "年" + month.substring(4) + "日里程25KM",
				((TextView) mileage.findViewById(R.id.milepost_monthtitle)).getText().toString());
	}
}
