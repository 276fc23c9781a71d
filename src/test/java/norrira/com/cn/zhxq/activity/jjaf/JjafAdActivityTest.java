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

import android.content.Intent;

import norrira.com.cn.zhxq.activity.R;
import norrira.video.VideoMiniPlayer;
import standin.AppServer;
import standin.NativePlayer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class JjafAdActivityTest {

	private StandInServer server;
	private VideoMiniPlayer player;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
	}

	@After
	public void tearDown() {
		if (player != null && player.isPlaying()) {
			player.stopVideo();
		}
		AppServer.stop(server);
	}

	@Test
	public void safetyDemoVideoIsPlayedAndMyCamerasOpen() {
		JjafAdActivity act = Robolectric.buildActivity(JjafAdActivity.class).setup().get();
		act.findViewById(R.id.iv_jrjtaq).performClick();
		assertEquals(JjafActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

		act.findViewById(R.id.iv_jtaqys).performClick();
		assertTrue(AppServer.idleUntil(() -> shadowOf(act).peekNextStartedActivity() != null));
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(JjafShowActivity.class.getName(), intent.getComponent().getClassName());
		JjafShowActivity show = Robolectric.buildActivity(JjafShowActivity.class, intent).setup().get();
		player = (VideoMiniPlayer) show.findViewById(R.id.vmp_player);
		assertTrue(AppServer.idleUntil(() -> NativePlayer.OPENED.contains("rtsp://127.0.0.1:8554/demo/jtaq")));
	}
}
