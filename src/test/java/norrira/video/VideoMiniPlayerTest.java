package norrira.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppServer;
import standin.CameraDevice;

@RunWith(RobolectricTestRunner.class)
public class VideoMiniPlayerTest {

	private VideoMiniPlayer player;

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
		player = new VideoMiniPlayer(RuntimeEnvironment.getApplication());
		player.init(640, 480);
		assertEquals(0, player.play("avapi://admin:secret@UID0001"));
		assertTrue(AppServer.idleUntil(() -> camera.frameCount() > 3 && player.isPlaying()));
		assertEquals(320, player.getSnapShot().getWidth());
	}
}
