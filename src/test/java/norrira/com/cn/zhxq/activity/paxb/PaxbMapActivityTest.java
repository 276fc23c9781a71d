package norrira.com.cn.zhxq.activity.paxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Polyline;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.bean.Paxb;
import norrira.com.cn.zhxq.bean.PaxbNowInfo;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import standin.StandInServer;

/** 平安小宝 on the map: renaming a tracker, and playing back its track of a day. */
@RunWith(RobolectricTestRunner.class)
public class PaxbMapActivityTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(), new String[][] { { "uid", "1001" }, { "gid", "1" },
				{ "hid", "101" }, { "xq_status", "Y" } }, "zhxq");
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	/** 列表里点了“爷爷的小宝”（在线，带当前位置） */
	private PaxbMapActivity map() {
		Paxb paxb = new Paxb();
		paxb.setId("11");
		paxb.setSname("爷爷的小宝");
		paxb.setSmobile("13900000011");
		PaxbNowInfo now = new PaxbNowInfo();
		now.setXy0("120.1551");
		now.setXy1("30.2741");
		now.setXy2("浙江省杭州市上城区湖滨路");
		paxb.setPaxbNowInfo(now);
		Intent open = new Intent(RuntimeEnvironment.getApplication(), PaxbMapActivity.class).putExtra("paxb", paxb);
		return Robolectric.buildActivity(PaxbMapActivity.class, open).setup().get();
	}

	private static JsonObject tracker(StandInServer server, int i) {
		return server.state.getAsJsonObject("zbfw").getAsJsonArray("trackers").get(0).getAsJsonObject()
				.getAsJsonArray("data").get(i).getAsJsonObject();
	}

	@Test
	public void renamingATrackerIsSavedAndHandedBackToTheMap() {
		PaxbMapActivity map = map();
		map.findViewById(R.id.ll_right_operation).performClick();
		ShadowActivity.IntentForResult set = shadowOf(map).getNextStartedActivityForResult();
		assertEquals(PaxbSetActivity.class.getName(), set.intent.getComponent().getClassName());
		PaxbSetActivity edit = Robolectric.buildActivity(PaxbSetActivity.class, set.intent).setup().get();
		EditText name = (EditText) edit.findViewById(R.id.et_nc);
		assertEquals("爷爷的小宝", name.getText().toString());
		name.setText("外公的小宝");
		edit.findViewById(R.id.fb_bc).performClick();
		assertTrue(AppServer.idleUntil(() -> edit.isFinishing()));
		assertEquals("外公的小宝", tracker(server, 0).get("sname").getAsString());
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		Paxb back = (Paxb) shadowOf(edit).getResultIntent().getSerializableExtra("paxb");
		assertEquals("外公的小宝", back.getSname());
	}

	@Test
	public void aDaysTrackIsDrawnFromItsFirstToItsLastPoint() {
		String today = ContextUtil.getPreDate("0").split(" ")[0];
		JsonArray track = JsonParser.parseString("[{\"time\":\"" + today + " 09:00\",\"jing\":\"120.150\",\"wei\":\"30.270\","
				+ "\"addr\":\"湖滨路\"},{\"time\":\"" + today + " 08:00\",\"jing\":\"120.160\",\"wei\":\"30.260\",\"addr\":\"家\"},"
				+ "{\"time\":\"2000-01-01 08:00\",\"jing\":\"1\",\"wei\":\"1\",\"addr\":\"很久以前\"}]").getAsJsonArray();
		tracker(server, 0).add("track", track);

		PaxbMapActivity map = map();
		map.findViewById(R.id.ydgjll).performClick();
		ShadowActivity.IntentForResult ydgj = shadowOf(map).getNextStartedActivityForResult();
		assertEquals(1234, ydgj.requestCode);
		PaxbYdgjActivity days = Robolectric.buildActivity(PaxbYdgjActivity.class, ydgj.intent).setup().get();
		ListView list = (ListView) days.findViewById(android.R.id.list);
		assertEquals(7, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		assertTrue(AppServer.idleUntil(() -> days.isFinishing()));
		assertEquals(today, server.last("/zhxq/zhxq_HLPAXB.flow").param("start"));

		shadowOf(map).receiveResult(ydgj.intent, shadowOf(days).getResultCode(), shadowOf(days).getResultIntent());
		assertEquals("家", ((TextView) map.findViewById(R.id.startpositv)).getText().toString());
		assertEquals("湖滨路", ((TextView) map.findViewById(R.id.endpositv)).getText().toString());
		java.util.List<?> overlays = ((MapView) map.findViewById(R.id.bmapView)).getMap().getOverlays();
		assertEquals(2, ((Polyline) overlays.get(overlays.size() - 1)).getPoints().size());
	}
}
