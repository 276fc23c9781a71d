package norrira.com.cn.zhxq.activity.jjaf;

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
import org.robolectric.shadows.ShadowAlertDialog;

import android.content.Intent;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.bean.monitor.Alarms;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class JjafAlarmActivityTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(), new String[][] { { "remember_account", "13800000000" } },
				"zhxq");
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	@Test
	public void alarmsOfMyCameraAreCountedAndListed() {
		JjafAlarmActivity act = Robolectric.buildActivity(JjafAlarmActivity.class).setup().get();
		ListView cameras = (ListView) act.findViewById(R.id.listview);
		assertTrue(AppServer.idleUntil(() -> cameras.getAdapter() != null && cameras.getAdapter().getCount() > 0));
		Alarms alarms = (Alarms) cameras.getAdapter().getItem(0);
		assertEquals("2", alarms.getCnt());

		cameras.performItemClick(cameras, 0, 0);
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(JjafAlarmListActivity.class.getName(), intent.getComponent().getClassName());
		JjafAlarmListActivity detail = Robolectric.buildActivity(JjafAlarmListActivity.class, intent).setup().get();
		ListView records = (ListView) detail.findViewById(R.id.listview);
		assertTrue(AppServer.idleUntil(() -> records.getAdapter() != null && records.getAdapter().getCount() >= 2));
		assertEquals("C0001", server.last("/zhxq/cell_monitor_queryalarm_detail.flow").param("cuid"));
	}

	private static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private static int alarmsOf(StandInServer server, String cuid) {
		int n = 0;
		for (JsonElement a : StandInServer.list(server.state, "cameraAlarms")) {
			n += cuid.equals(a.getAsJsonObject().get("cuid").getAsString()) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void longPressClearsACamerasAlarms() {
		JjafAlarmActivity act = Robolectric.buildActivity(JjafAlarmActivity.class).setup().get();
		ListView cameras = (ListView) act.findViewById(R.id.listview);
		assertTrue(AppServer.idleUntil(() -> cameras.getAdapter() != null && cameras.getAdapter().getCount() > 0));
		cameras.getOnItemLongClickListener().onItemLongClick(cameras, null, 0, 0);
		confirm();
		assertTrue(AppServer.idleUntil(() -> "0".equals(((Alarms) cameras.getAdapter().getItem(0)).getCnt())));
		assertEquals(0, alarmsOf(server, "C0001"));
	}

	private JjafAlarmListActivity records() {
		Alarms alarms = new Alarms();
		alarms.setCuid("C0001");
		alarms.setName("客厅");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JjafAlarmListActivity.class).putExtra("alarms", alarms);
		JjafAlarmListActivity act = Robolectric.buildActivity(JjafAlarmListActivity.class, intent).setup().get();
		ListView list = (ListView) act.findViewById(R.id.listview);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2
				&& list.getChildCount() > list.getHeaderViewsCount() + 1));
		return act;
	}

	@Test
	public void allRecordsOfThePageAreDeleted() {
		JjafAlarmListActivity act = records();
		act.findViewById(R.id.ll_right_operation).performClick();
		act.findViewById(R.id.btn_allchoose).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		act.findViewById(R.id.ll_right_operation).performClick();
		assertEquals("是否删除当前页所有报警记录？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		confirm();
		assertTrue(AppServer.idleUntil(() -> alarmsOf(server, "C0001") == 0));
		assertEquals("1,2", server.last("/zhxq/cell_monitor_delalarm.flow").param("sid"));
	}

	@Test
	public void aTappedRecordIsTheOneDeleted() {
		JjafAlarmListActivity act = records();
		ListView list = (ListView) act.findViewById(R.id.listview);
		act.findViewById(R.id.ll_right_operation).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		int second = list.getHeaderViewsCount() + 1;
		list.performItemClick(list.getChildAt(second), second, 0);
		shadowOf(Looper.getMainLooper()).idle();
		act.findViewById(R.id.ll_right_operation).performClick();
		confirm();
		assertTrue(AppServer.idleUntil(() -> alarmsOf(server, "C0001") == 1));
		assertEquals("2", server.last("/zhxq/cell_monitor_delalarm.flow").param("sid"));
	}

	@Test
	public void alarmPhotoIsFetchedAndShown() {
		StandInServer.find(server.state, "cameraAlarms", "sid", "2").addProperty("img1", "http://203.0.113.10/alarm/C0001/2.jpg");
		JjafAlarmListActivity act = records();
		ListView list = (ListView) act.findViewById(R.id.listview);
		list.getChildAt(list.getHeaderViewsCount() + 1).findViewById(R.id.ll_item).performClick();
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(JjafAlarmPhotoActivity.class.getName(), intent.getComponent().getClassName());

		JjafAlarmPhotoActivity photo = Robolectric.buildActivity(JjafAlarmPhotoActivity.class, intent).setup().get();
		assertEquals("2015年06月02日 09:30:00", ((TextView) photo.findViewById(R.id.tv_time)).getText().toString());
		assertTrue(AppServer.idleUntil(() -> server.last("/alarm/C0001/2.jpg") != null));
	}
}
