package norrira.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppServer;
import standin.CameraDevice;
import standin.NativePlayer;

@RunWith(RobolectricTestRunner.class)
public class VideoMiniPlayerTest {

	private final List<String> events = new ArrayList<String>();
	private VideoMiniPlayer player;

	private VideoMiniPlayer newPlayer() {
		player = new VideoMiniPlayer(RuntimeEnvironment.getApplication());
		player.init(640, 480);
		player.registerPlayerEventHandler(new IPlayerEventHandler() {
			public void playerError(int error) {
				events.add("error " + error);
			}

			public void playerFixedSize(int height, int width) {
				events.add("size");
			}

			public void playerNetworkError() {
				events.add("network");
			}

			public void playerPlaying() {
				events.add("playing");
			}

			public void playerStopped() {
				events.add("stopped");
			}
		});
		return player;
	}

	@After
	public void tearDown() {
		if (player != null) {
			player.stopVideo();
		}
		CameraDevice.clear();
	}

	@Test
	public void playsTutkCameraWithItsPassword() {
		CameraDevice camera = CameraDevice.add("UID0001", "secret");
		assertEquals(0, newPlayer().play("avapi://admin:secret@UID0001"));
		assertTrue(AppServer.idleUntil(() -> camera.frameCount() > 3 && player.isPlaying()));
		assertEquals(320, player.getSnapShot().getWidth());
	}

	@Test
	public void listensToAndTalksBackToTheCamera() {
		CameraDevice camera = CameraDevice.add("UID0003", "secret");
		newPlayer().play("avapi://admin:secret@UID0003");
		assertTrue(AppServer.idleUntil(() -> player.isPlaying()));
		assertEquals(0, player.requestAudio());
		assertTrue(camera.audio);
		assertTrue(AppServer.idleUntil(() -> camera.audioWaiting() < 3));
		player.cancelAudio();

		assertEquals(0, player.startRecord(VideoMiniPlayer.CODEC_ID_LINEAR_PCM));
		assertTrue(AppServer.idleUntil(() -> camera.audioReceived > 0));
		player.stopRecord();
	}

	@Test
	public void wrongCameraPasswordStopsThePlayer() {
		CameraDevice.add("UID0002", "secret");
		newPlayer().play("avapi://admin:wrong@UID0002");
		assertTrue(AppServer.idleUntil(() -> events.contains("stopped")));
		assertTrue(!player.isPlaying());
	}

	@Test
	public void recordsRtspStreamAndPlaysTheRecording() throws Exception {
		String url = "rtsp://127.0.0.1:8554/road/1";
		newPlayer().play(url);
		assertTrue(AppServer.idleUntil(() -> player.isPlaying() && events.contains("size")));
		assertTrue(NativePlayer.OPENED.contains(url));

		File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rec/");
		assertEquals(0, player.startRecordVideo(dir.getPath() + "/", "a.h264"));
		Thread.sleep(300);
		player.stopRecordVideo();
		player.stopVideo();
		File file = new File(dir, "a.h264");
		assertTrue(file.length() > 0);

		events.clear();
		newPlayer().play("file://" + file.getPath());
		assertTrue(AppServer.idleUntil(() -> events.contains("size")));
	}

	@Test
	public void addressOffThisMachineReportsAnError() {
		newPlayer().play("rtsp://203.0.113.10:554/road/1");
		assertTrue(AppServer.idleUntil(() -> events.contains("error -1")));
		assertTrue(!player.isPlaying());
	}
}
