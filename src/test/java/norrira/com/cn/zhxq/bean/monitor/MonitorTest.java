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

import norrira.com.cn.zhxq.avtc.P2PConnect;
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
	public void wrongPasswordAndUnknownCameraFail() {
		CameraDevice.add("UIDB", "pw");
		Monitor monitor = connect("UIDB", "bad");
		assertEquals("-20009", results.get(0));
		assertEquals(-20009, monitor.getErrorCode());
		assertEquals("N", monitor.getState());

		results.clear();
		assertTrue(connect("NOSUCH", "pw").getSid() < 0);
		assertTrue(Integer.parseInt(results.get(0)) < 0);
	}
}
