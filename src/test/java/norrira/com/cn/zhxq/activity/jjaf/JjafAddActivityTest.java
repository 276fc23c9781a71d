package norrira.com.cn.zhxq.activity.jjaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import net.tsz.afinal.FinalDb;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.bean.monitor.DBMonitor;
import norrira.com.cn.zhxq.bean.monitor.Monitor;
import norrira.com.cn.zhxq.bus.MonitorManager;
import norrira.com.cn.zhxq.db.DbHelp;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.zxing.activity.CaptureActivity;
import standin.AppServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class JjafAddActivityTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		MonitorManager.getInstance().clear();
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(), new String[][] { { "remember_account", "13800000000" } },
				"zhxq");
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	private JjafAddActivity add(String cuid) {
		JjafAddActivity act = Robolectric.buildActivity(JjafAddActivity.class).setup().get();
		((EditText) act.findViewById(R.id.et_monitor_add_cuid)).setText(cuid);
		((EditText) act.findViewById(R.id.et_monitor_add_name)).setText("卧室");
		((EditText) act.findViewById(R.id.et_monitor_add_password)).setText("123456");
		act.findViewById(R.id.btn_monitor_add_confirm).performClick();
		return act;
	}

	@Test
	public void cameraIsAddedByItsId() {
		JjafAddActivity act = add("C0002");
		assertTrue(AppServer.idleUntil(act::isFinishing));
		assertEquals("卧室", server.last("/zhxq/cell_monitor_deviceset.flow").param("devicename"));
		List<DBMonitor> saved = DbHelp.getInstance(act).findAllByWhere(DBMonitor.class, "uid = 'TUTKUID0002'");
		assertEquals("123456", saved.get(0).getPassword());
	}

	@Test
	public void unknownOrAlreadyAddedCameraIsNotAdded() {
		JjafAddActivity act = add("C9999");
		assertTrue(AppServer.idleUntil(() -> server.last("/zhxq/cell_monitor_getuid.flow") != null));
		AppServer.idleUntil(act::isFinishing);
		assertNull(server.last("/zhxq/cell_monitor_deviceset.flow"));

		Monitor mine = new Monitor();
		mine.setCuid("C0001");
		mine.setUid("TUTKUID0001");
		MonitorManager.getInstance().addVideo(mine);
		add("C0001");
		assertEquals("该设备已添加！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void scannedCameraIdIsAdded() {
		JjafAddActivity act = Robolectric.buildActivity(JjafAddActivity.class).setup().get();
		act.findViewById(R.id.btn_monitor_add_scan).performClick();
		Intent scan = shadowOf(act).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		assertEquals("addvideo", scan.getStringExtra("tag"));
		shadowOf(act).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("value", "C0002"));
		assertEquals("C0002", ((EditText) act.findViewById(R.id.et_monitor_add_cuid)).getText().toString());

		((EditText) act.findViewById(R.id.et_monitor_add_name)).setText("卧室");
		((EditText) act.findViewById(R.id.et_monitor_add_password)).setText("123456");
		act.findViewById(R.id.btn_monitor_add_confirm).performClick();
		assertTrue(AppServer.idleUntil(act::isFinishing));
		assertEquals("C0002", server.last("/zhxq/cell_monitor_deviceset.flow").param("cuid"));
	}
}
