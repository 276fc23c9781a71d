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
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.syroto.yihome.activity.main.LoginActTest;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/** Points: the total and tasks, history, rules, ranking in my garden, spending points on a property-fee waiver, and its records. */
@RunWith(RobolectricTestRunner.class)
public class IntegralMainActTest {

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

	private void earn(String userId, String actionKey, long time) {
		JsonObject earned = new JsonObject();
		earned.addProperty("userId", userId);
		earned.addProperty("actionKey", actionKey);
		earned.addProperty("createTime", time);
		synchronized (server.state) {
			server.state.getAsJsonObject("index").getAsJsonArray("integralDetails").add(earned);
		}
	}

	/** My points screen after its total has come. */
	private IntegralMainAct main(String total) {
		IntegralMainAct act = Robolectric.buildActivity(IntegralMainAct.class).setup().get();
		TextView num = (TextView) act.findViewById(R.id.integral_num);
		assertTrue(AppServer.idleUntil(() -> total.equals(num.getText().toString())));
		return act;
	}

	/** The waiver screen, opened from my points, after the garden's waiver settings have come. */
	private IntegnalFreeWYFMainAct waiver(String total) {
		IntegralMainAct main = main(total);
		main.findViewById(R.id.personal_data_WYF).performClick();
		IntegnalFreeWYFMainAct act = Robolectric.buildActivity(IntegnalFreeWYFMainAct.class, shadowOf(main).getNextStartedActivity()).setup().get();
		TextView rules = (TextView) act.findViewById(R.id.tv_rules);
		assertTrue(AppServer.idleUntil(() -> rules.getText().length() > 0));
		return act;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void totalAndTasks() {
		earn("1", "APPROACH002", 0);
		IntegralMainAct act = Robolectric.buildActivity(IntegralMainAct.class).setup().get();
		TextView total = (TextView) act.findViewById(R.id.integral_num);
		assertTrue(AppServer.idleUntil(() -> "5".equals(total.getText().toString())));
		ListView tasks = (ListView) act.findViewById(R.id.integral_data_list);
		assertEquals(1, tasks.getAdapter().getCount());
		tasks.getAdapter().getView(0, null, tasks).performClick();
		assertEquals(PersonalDataAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void historyShowsWhatIEarnedAndNothingUsed() {
		Calendar at = Calendar.getInstance();
		at.set(2026, Calendar.NOVEMBER, 20, 14, 30, 0);
		earn("1", "APPROACH005", at.getTimeInMillis());
		IntegralMainAct main = main("20");
		main.findViewById(R.id.integral_detail).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		IntegralMaindetailAct act = Robolectric.buildActivity(IntegralMaindetailAct.class, intent).setup().get();
		assertEquals("20", ((TextView) act.findViewById(R.id.integral_num)).getText().toString());
		ViewGroup list = (ViewGroup) act.findViewById(R.id.ll_list);
		assertTrue(AppServer.idleUntil(() -> list.getChildCount() == 1));
		assertEquals("2026-11-20 14:30:00", text(list.getChildAt(0), R.id.tx_time));
		assertEquals("完善个人资料", text(list.getChildAt(0), R.id.tx_note));
		assertEquals("+20积分", text(list.getChildAt(0), R.id.tx_number));
		act.findViewById(R.id.ll_used).performClick();
		assertTrue(AppServer.idleUntil(() -> act.findViewById(R.id.img_wu).getVisibility() == View.VISIBLE));
		assertEquals(0, list.getChildCount());
	}

	@Test
	public void rules() {
		IntegralMainAct main = main("0");
		main.findViewById(R.id.personal_integnal_rule).performClick();
		IntegnalRuleAct act = Robolectric.buildActivity(IntegnalRuleAct.class, shadowOf(main).getNextStartedActivity()).setup().get();
		WebView web = (WebView) act.findViewById(R.id.integnal_rule);
		assertEquals("https://www.points-service.example/yhm/total/fraction.htm", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void rankingInMyGardenAndTappingMyRow() {
		JsonObject neighbour = new JsonObject();
		neighbour.addProperty("id", "9");
		neighbour.addProperty("nickname", "王五");
		neighbour.addProperty("iconUrl", "");
		neighbour.addProperty("usingGardenId", "1");
		synchronized (server.state) {
			server.state.getAsJsonObject("yihome").getAsJsonArray("accounts").add(neighbour);
		}
		earn("2", "APPROACH005", 0);
		earn("2", "APPROACH002", 0);
		earn("4", "APPROACH005", 0);
		earn("9", "APPROACH002", 0);
		IntegnalFreeWYFMainAct free = waiver("0");
		free.findViewById(R.id.personal_data_PHB).performClick();
		IntegnalListMainAct act = Robolectric.buildActivity(IntegnalListMainAct.class, shadowOf(free).getNextStartedActivity()).setup().get();
		TextView mine = (TextView) act.findViewById(R.id.tx_user_ranking);
		assertTrue(AppServer.idleUntil(() -> "4".equals(mine.getText().toString())));
		assertEquals("积分：0", ((TextView) act.findViewById(R.id.tx_user_integer)).getText().toString());
		assertEquals("李四", ((TextView) act.findViewById(R.id.tx_user_one_name)).getText().toString());
		assertEquals("积分：25", ((TextView) act.findViewById(R.id.tx_user_one_integer)).getText().toString());
		assertEquals("赵六", ((TextView) act.findViewById(R.id.tx_user_two_name)).getText().toString());
		assertEquals("王五", ((TextView) act.findViewById(R.id.tx_user_three_name)).getText().toString());
		ViewGroup list = (ViewGroup) act.findViewById(R.id.ll_list);
		assertEquals(1, list.getChildCount());
		assertEquals("张三", text(list.getChildAt(0), R.id.tx_user_name));
		act.findViewById(R.id.ll_user).performClick(); // 滚到我的那一行
	}

	@Test
	public void pointsForAFeeWaiverAreDeductedAndRefusedWhenShort() {
		earn("1", "APPROACH005", 0);
		IntegnalFreeWYFMainAct act = waiver("20");
		act.findViewById(R.id.personal_data_btn).performClick();
		assertTrue(AppServer.idleUntil(() -> "兑换物业费成功，可以去生活缴费里面查看优惠！".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("1", server.last("/user/integral/update_garden_integral_det.htm").param("gardenId"));
		act.findViewById(R.id.personal_data_btn).performClick();
		assertTrue(AppServer.idleUntil(() -> "积分不足，需要20积分".equals(ShadowToast.getTextOfLatestToast())));
		main("0");
		synchronized (server.state) {
			JsonArray coupons = server.state.getAsJsonObject("services").getAsJsonArray("payCoupons");
			JsonObject coupon = coupons.get(coupons.size() - 1).getAsJsonObject();
			assertEquals("1", coupon.get("userId").getAsString());
			assertEquals("10.00", coupon.get("couponAmt").getAsString());
		}
	}

	@Test
	public void waiverRecords() {
		JsonObject record = new JsonObject();
		record.addProperty("userId", "1");
		record.addProperty("cashDate", "2026-11-20");
		record.addProperty("name", "免物业费");
		record.addProperty("content", "20积分兑换10.00元物业费");
		synchronized (server.state) {
			StandInServer.list(server.state.getAsJsonObject("personal"), "integralWaivers").add(record);
		}
		IntegnalFreeWYFMainAct free = waiver("0");
		free.findViewById(R.id.personal_integnal_rule).performClick();
		IntegralCollectRecordsAct act = Robolectric.buildActivity(IntegralCollectRecordsAct.class, shadowOf(free).getNextStartedActivity()).setup().get();
		ViewGroup list = (ViewGroup) act.findViewById(R.id.ll_list);
		assertTrue(AppServer.idleUntil(() -> list.getChildCount() == 1));
		assertEquals("2026-11-20", text(list.getChildAt(0), R.id.tx_time));
		assertEquals("免物业费", text(list.getChildAt(0), R.id.tx_title));
		assertEquals("20积分兑换10.00元物业费", text(list.getChildAt(0), R.id.tx_note));
	}
}
