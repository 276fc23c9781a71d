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

import android.content.Intent;
import android.widget.ListView;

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
}
