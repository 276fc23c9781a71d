package norrira.com.cn.zhxq.bean.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.tsz.afinal.FinalDb;
import norrira.com.cn.zhxq.avtc.P2PConnect;
import norrira.com.cn.zhxq.bus.MonitorManager;
import norrira.video.VideoMiniPlayer;
import standin.AppServer;
import standin.CameraDevice;

@RunWith(RobolectricTestRunner.class)
public class MonitorTest {

	private final List<String> results = new ArrayList<String>();

	@After
	public void tearDown() {
		P2PConnect.closeIOTCAndAVAPI();
		CameraDevice.clear();
	}

	private Monitor connect(String uid, String password) {
		Monitor monitor = new Monitor();
		monitor.setUid(uid);
		monitor.setPassword(password);
		monitor.startMonitorConnect(new Monitor.MonitorResultCallBack() {
			public void onStart() {
			}

			public void onSuccess(int result) {
				results.add("ok");
			}

			public void onFailure(int errorCode) {
				results.add("" + errorCode);
			}
		});
		assertTrue(AppServer.idleUntil(() -> results.size() == 1));
		return monitor;
	}

	@Test
	public void connectedCameraPlaysOnItsSession() {
		CameraDevice camera = CameraDevice.add("UIDA", "pw");
		Monitor monitor = connect("UIDA", "pw");
		assertEquals("ok", results.get(0));
		assertEquals("Y", monitor.getState());

		assertTrue(monitor.startMonitorVideo() >= 0);
		VideoMiniPlayer player = new VideoMiniPlayer(RuntimeEnvironment.getApplication());
		player.init(640, 480);
		player.play("avapi://admin:pw@UIDA", monitor.getAvIndex(), monitor.getSid());
		assertTrue(AppServer.idleUntil(() -> camera.frameCount() > 2 && player.isPlaying()));

		monitor.stopMonitorVideo();
		assertTrue(!camera.streaming);
		player.stopVideo();
		monitor.closeConnect();
		assertEquals(-1, monitor.getAvIndex());
	}

	@Test
	public void settingsReachTheCameraAndComeBack() {
		CameraDevice camera = CameraDevice.add("UIDC", "pw");
		camera.wifi.add("home");
		Monitor monitor = connect("UIDC", "pw");

		assertEquals(0, monitor.setMonitorQuality(2)[1]);
		assertEquals(2, monitor.getMonitorQuality());
		assertEquals(0, monitor.setMonitorRecordType(1)[1]);
		assertEquals(1, monitor.getMonitorRecordType());
		assertEquals(0, monitor.setMonitorAlarmState(75));
		assertEquals(75, monitor.getMonitorAlarmState());
		assertEquals(0, monitor.setDeviceMode(3));
		assertEquals(3, monitor.getDeviceMode());
		assertEquals(0, monitor.getMonitorInfos());
		assertEquals("smarteye", monitor.getMonitorVertor());

		WifiResult wifi = monitor.getMonitorWifi();
		assertEquals("home", wifi.getInfos().get(0).getSsid());
		WifiSet set = new WifiSet();
		set.setSsid("elsewhere");
		assertEquals(-1, monitor.setMonitorWifi(set)[1]);
		set.setSsid("home");
		assertEquals(0, monitor.setMonitorWifi(set)[1]);
		assertEquals("home", camera.joinedWifi);

		assertEquals(0, monitor.setMonitorPassword("new")[1]);
		monitor.closeConnect();
		results.clear();
		connect("UIDC", "new");
		assertEquals("ok", results.get(0));
	}

	@Test
	public void sdCardRecordingIsListedAndPlayedBack() {
		CameraDevice camera = CameraDevice.add("UIDE", "pw");
		long t = 1700000000000L;
		camera.events.add(t);
		Monitor monitor = connect("UIDE", "pw");

		EventResult result = monitor.getMonitorListEvent(new EventSet(t - 3600000, t + 3600000, 0, 1));
		assertEquals(0, result.getResult());
		assertEquals(t, result.getInfos().get(0).getStimeDay().getTime());
		assertTrue(result.getInfos().get(0).getStimeDay().getStringTime().matches("2023\\.11\\.1[45] .*"));
		assertEquals(0, monitor.getMonitorListEvent(new EventSet(0, t - 1000, 0, 1)).getInfos().size());

		int channel = monitor.getMonitorEventChannel(16, t);
		int eventAvIndex = monitor.getMonitorEventAvIndex(channel);
		assertTrue(channel > 0 && eventAvIndex >= 0);
		assertTrue(monitor.startRecordVideo(eventAvIndex) >= 0);
		VideoMiniPlayer player = new VideoMiniPlayer(RuntimeEnvironment.getApplication());
		player.init(640, 480);
		player.play("avapi://admin:pw@UIDE", eventAvIndex, monitor.getSid());
		assertTrue(AppServer.idleUntil(() -> player.isPlaying() && camera.frameCount() > 2));
		player.stopVideo();
		assertEquals(0, monitor.stopRecordVideo2(eventAvIndex, 1, t));
		assertEquals(null, camera.playing);
		assertTrue(monitor.getMonitorEventChannel(16, t + 1000) < 0);
	}

	@Test
	public void savedPasswordIsKeptWhenTheListIsReloaded() {
		FinalDb db = FinalDb.create(RuntimeEnvironment.getApplication());
		Monitor saved = new Monitor();
		saved.setUid("UIDF");
		saved.setPassword("changed");
		saved.saveDBMonitor(db);
		saved.setPassword("changed again");
		saved.saveDBMonitor(db);

		Monitor fromServer = new Monitor();
		fromServer.setCuid("C9");
		fromServer.setUid("UIDF");
		fromServer.setPassword("old");
		MonitorManager.getInstance().clear();
		MonitorManager.getInstance().initAllVideo(db, java.util.Collections.singletonList(fromServer));
		assertEquals("changed again", MonitorManager.getInstance().getVideoList().get(0).getPassword());
	}

	@Test
	public void presetMustBeSetBeforeItIsCalled() {
		CameraDevice.add("UIDD", "pw");
		Monitor monitor = connect("UIDD", "pw");
		List<Integer> answers = new ArrayList<Integer>();
		android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper()) {
			public void handleMessage(android.os.Message msg) {
				answers.add(msg.what);
			}
		};
		monitor.gotoMonitorPoint(handler);
		assertTrue(AppServer.idleUntil(() -> answers.size() == 1));
		monitor.setMonitorPoint(handler);
		assertTrue(AppServer.idleUntil(() -> answers.size() == 2));
		monitor.gotoMonitorPoint(handler);
		assertTrue(AppServer.idleUntil(() -> answers.size() == 3));
		assertEquals("[2, 1, 3]", answers.toString());
	}

	@Test
	public void wrongPasswordAndUnknownCameraFail() {
		CameraDevice.add("UIDB", "pw");
		Monitor monitor = connect("UIDB", "bad");
		assertEquals("-20009", results.get(0));
		assertEquals(-20009, monitor.getErrorCode());
		assertEquals("N", monitor.getState());

		results.clear();
		assertTrue(connect("NOSUCH", "pw").getSid() < 0);
		assertTrue(Integer.parseInt(results.get(0)) < 0);
		assertEquals(-20009, monitor.getMonitorQuality());
	}
}
