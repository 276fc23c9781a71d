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
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ToggleButton;
import android.widget.ListView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.avtc.P2PConnect;
import norrira.com.cn.zhxq.bean.monitor.Monitor;
import norrira.com.cn.zhxq.bus.MonitorManager;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import norrira.com.cn.zhxq.db.DbHelp;
import standin.CameraDevice;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class JjafSetActivityTest {

	private StandInServer server;
	private Monitor monitor;
	private CameraDevice camera;
	private JjafSetActivity act;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		// 同一进程里之前的测试留下的 P2P 状态（退出应用、关闭连接）清掉
		Monitor.exitThread = false;
		P2PConnect.closeIOTCAndAVAPI();
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(), new String[][] { { "remember_account", "13800000000" } },
				"zhxq");
		camera = CameraDevice.add("TUTKUID0001", "888888");
		monitor = new Monitor();
		monitor.setCuid("C0001");
		monitor.setUid("TUTKUID0001");
		monitor.setName("客厅");
		MonitorManager.getInstance().clear();
		MonitorManager.getInstance().addVideo(monitor);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JjafSetActivity.class).putExtra("cuid", "C0001")
				.putExtra("position", 0);
		act = Robolectric.buildActivity(JjafSetActivity.class, intent).setup().get();
	}

	@After
	public void tearDown() {
		P2PConnect.closeIOTCAndAVAPI();
		CameraDevice.clear();
		AppServer.stop(server);
	}

	/** The camera is on line with the password the app holds; the item's dialog opens once the device has answered. */
	private Dialog chooseOnDevice(int item, int view) {
		monitor.setPassword("888888");
		choose(item);
		assertTrue(AppServer.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(view) != null
				&& ShadowDialog.getLatestDialog().isShowing()));
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void qualityIsReadAndSetOnTheCamera() {
		camera.quality = 3;
		Dialog dialog = chooseOnDevice(1, R.id.cb_monitor_quality_set_dialog_low);
		assertTrue(((CheckBox) dialog.findViewById(R.id.cb_monitor_quality_set_dialog_middle)).isChecked());
		dialog.findViewById(R.id.cb_monitor_quality_set_dialog_low).performClick();
		dialog.findViewById(R.id.tv_ok).performClick();
		assertTrue(AppServer.idleUntil(() -> camera.quality == 5));
	}

	@Test
	public void cameraJoinsTheChosenWifi() {
		camera.wifi.add("home-ap");
		Dialog dialog = chooseOnDevice(0, R.id.et_monitor_set_wifi_set_dialog_password);
		assertEquals("home-ap", ((Spinner) dialog.findViewById(R.id.sn_monitor_set_wifi_set_dialog_ssid)).getSelectedItem());
		((EditText) dialog.findViewById(R.id.et_monitor_set_wifi_set_dialog_password)).setText("secret88");
		dialog.findViewById(R.id.tv_ok).performClick();
		assertTrue(AppServer.idleUntil(() -> "home-ap".equals(camera.joinedWifi)));
		assertEquals("secret88", camera.wifiPassword);
	}

	@Test
	public void recordingModeIsReadAndSet() {
		camera.recordType = 2;
		Dialog dialog = chooseOnDevice(3, R.id.cb_monitor_set_record_set_dialog_full_record);
		assertTrue(((CheckBox) dialog.findViewById(R.id.cb_monitor_set_record_set_dialog_alarm_record)).isChecked());
		dialog.findViewById(R.id.cb_monitor_set_record_set_dialog_full_record).performClick();
		dialog.findViewById(R.id.tv_ok).performClick();
		assertTrue(AppServer.idleUntil(() -> camera.recordType == 1));
	}

	@Test
	public void alarmIsArmedAndItsNoticeSaved() {
		monitor.setPassword("888888");
		choose(2);
		assertTrue(AppServer.idleUntil(() -> shadowOf(act).peekNextStartedActivity() != null));
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(JjafAlarmSetActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("20", intent.getStringArrayExtra("items")[1]);

		JjafAlarmSetActivity set = Robolectric.buildActivity(JjafAlarmSetActivity.class, intent).setup().get();
		((ToggleButton) set.findViewById(R.id.tb_monitor_alarm_set_alarm_switch)).setChecked(true);
		set.findViewById(R.id.btn_save).performClick();
		assertTrue(AppServer.idleUntil(set::isFinishing));
		assertEquals(75, camera.alarm);
		assertEquals("Y", StandInServer.find(server.state, "monitors", "cuid", "C0001").getAsJsonObject("notice").get("ifson")
				.getAsString());
	}

	private Dialog choose(int item) {
		ListView menu = (ListView) act.findViewById(R.id.listview);
		menu.performItemClick(menu, item, item);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void cameraIsRenamed() {
		Dialog dialog = choose(4);
		((EditText) dialog.findViewById(R.id.et_modify)).setText("书房");
		dialog.findViewById(R.id.tv_ok).performClick();
		assertTrue(AppServer.idleUntil(() -> "书房".equals(monitor.getName())));
		assertEquals("书房", StandInServer.find(server.state, "monitors", "cuid", "C0001").get("name").getAsString());
	}

	@Test
	public void cameraIsUnbound() {
		choose(6).findViewById(R.id.tv_ok).performClick();
		assertTrue(AppServer.idleUntil(act::isFinishing));
		assertEquals(0, MonitorManager.getInstance().getVideoList().size());
		assertEquals(null, StandInServer.find(server.state, "monitors", "cuid", "C0001"));
	}

	@Test
	public void cameraPasswordIsChangedAfterTheOldOneIsChecked() {
		Dialog dialog = chooseOnDevice(5, R.id.et_old_pwd);
		((EditText) dialog.findViewById(R.id.et_old_pwd)).setText("123456");
		((EditText) dialog.findViewById(R.id.et_new_pwd)).setText("666666");
		((EditText) dialog.findViewById(R.id.et_confirm_pwd)).setText("666666");
		dialog.findViewById(R.id.tv_ok).performClick();
		assertEquals("888888", camera.password);

		((EditText) dialog.findViewById(R.id.et_old_pwd)).setText("888888");
		dialog.findViewById(R.id.tv_ok).performClick();
		assertTrue(AppServer.idleUntil(() -> "666666".equals(camera.password) && "666666".equals(monitor.getPassword())));
		// DbHelp keeps its database in a static for the whole run: give later tests the camera's first password back
		monitor.setPassword("888888");
		monitor.saveDBMonitor(DbHelp.getInstance(act));
	}
}
