package norrira.com.cn.zhxq.activity.jjaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;

import android.content.Intent;
import android.widget.ListView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.avtc.P2PConnect;
import norrira.com.cn.zhxq.bean.monitor.Monitor;
import norrira.com.cn.zhxq.bus.MonitorManager;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.video.VideoMiniPlayer;
import standin.AppServer;
import standin.CameraDevice;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class JjafSdActivityTest {

	private StandInServer server;
	private VideoMiniPlayer player;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		// 同一进程里之前的测试留下的 P2P 状态（退出应用、关闭连接）清掉
		Monitor.exitThread = false;
		P2PConnect.closeIOTCAndAVAPI();
		MonitorManager.getInstance().clear();
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(), new String[][] { { "remember_account", "13800000000" } },
				"zhxq");
	}

	@After
	public void tearDown() {
		if (player != null && player.isPlaying()) {
			player.stopVideo();
		}
		P2PConnect.closeIOTCAndAVAPI();
		CameraDevice.clear();
		AppServer.stop(server);
	}

	@Test
	public void sdCardRecordingIsListedAndPlayedBack() {
		CameraDevice camera = CameraDevice.add("TUTKUID0001", "888888");
		long recorded = (System.currentTimeMillis() / 1000 - 3600) * 1000;
		camera.events.add(recorded);

		JjafSdActivity sd = Robolectric.buildActivity(JjafSdActivity.class).setup().get();
		ListView cameras = (ListView) sd.findViewById(R.id.listview);
		assertTrue(AppServer.idleUntil(() -> cameras.getAdapter().getCount() == 1));
		cameras.performItemClick(cameras, 0, 0);
		assertTrue(AppServer.idleUntil(() -> shadowOf(sd).peekNextStartedActivity() != null));
		Intent eventsIntent = shadowOf(sd).getNextStartedActivity();
		assertEquals(JjafEventsActivity.class.getName(), eventsIntent.getComponent().getClassName());

		JjafEventsActivity events = Robolectric.buildActivity(JjafEventsActivity.class, eventsIntent).setup().get();
		ListView list = (ListView) events.findViewById(R.id.listview);
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(list, 0, 0);
		assertTrue(AppServer.idleUntil(() -> shadowOf(events).peekNextStartedActivity() != null));
		assertEquals(Long.valueOf(recorded), camera.playing);
		Intent videoIntent = shadowOf(events).getNextStartedActivity();
		assertEquals(JjafEventVideoActivity.class.getName(), videoIntent.getComponent().getClassName());

		JjafEventVideoActivity video = Robolectric.buildActivity(JjafEventVideoActivity.class, videoIntent).setup().get();
		player = (VideoMiniPlayer) video.findViewById(R.id.vmp_player);
		assertTrue(AppServer.idleUntil(() -> player.isPlaying() && camera.frameCount() > 2));
	}

	/** Leaving the playback while the camera has not yet answered its start: the camera is told to stop, nothing plays. */
	@Test
	public void leavingWhileThePlaybackStartsStopsTheCamera() {
		CameraDevice camera = CameraDevice.add("TUTKUID0001", "888888");
		camera.events.add((System.currentTimeMillis() / 1000 - 3600) * 1000);
		JjafSdActivity sd = Robolectric.buildActivity(JjafSdActivity.class).setup().get();
		ListView cameras = (ListView) sd.findViewById(R.id.listview);
		assertTrue(AppServer.idleUntil(() -> cameras.getAdapter().getCount() == 1));
		cameras.performItemClick(cameras, 0, 0);
		assertTrue(AppServer.idleUntil(() -> shadowOf(sd).peekNextStartedActivity() != null));
		JjafEventsActivity events = Robolectric.buildActivity(JjafEventsActivity.class, shadowOf(sd).getNextStartedActivity()).setup().get();
		ListView list = (ListView) events.findViewById(R.id.listview);
		list.performItemClick(list, 0, 0);
		assertTrue(AppServer.idleUntil(() -> shadowOf(events).peekNextStartedActivity() != null));

		camera.ioctrls.clear();
		camera.slow = new CountDownLatch(1);
		ActivityController<JjafEventVideoActivity> video = Robolectric.buildActivity(JjafEventVideoActivity.class,
				shadowOf(events).getNextStartedActivity()).setup();
		player = (VideoMiniPlayer) video.get().findViewById(R.id.vmp_player);
		try {
			assertTrue(AppServer.idleUntil(() -> camera.ioctrls.contains(0x01FF)));
			video.pause().stop().destroy();
		} finally {
			camera.slow.countDown();
			camera.slow = null;
		}
		AppServer.idleUntil(() -> (camera.ioctrls.contains(0x02FF) && !camera.streaming) || camera.frameCount() > 0);
		assertFalse(camera.streaming);
		assertFalse(player.isPlaying());
	}
}
