package norrira.com.cn.zhxq.activity.jjaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.csjt.VideoPlayActivity;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.video.VideoMiniPlayer;
import standin.AppServer;
import standin.NativePlayer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class JjafGgqyjkActivityTest {

	private StandInServer server;
	private VideoMiniPlayer player;
	private ListView cameras;
	private JjafGgqyjkActivity act;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		Context app = RuntimeEnvironment.getApplication();
		SharepreferenceUtil.saveData(app, new String[][] { { "gid", "1" }, { "uid", "1001" } }, "zhxq");
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		act = Robolectric.buildActivity(JjafGgqyjkActivity.class).setup().get();
		cameras = (ListView) act.findViewById(R.id.listviewggqyjk);
		assertTrue(AppServer.idleUntil(() -> cameras.getAdapter().getCount() == 2));
	}

	@After
	public void tearDown() {
		if (player != null && player.isPlaying()) {
			player.stopVideo();
		}
		AppServer.stop(server);
	}

	@Test
	public void publicCameraIsPlayed() {
		cameras.performItemClick(cameras, 0, 0);
		assertTrue(AppServer.idleUntil(() -> shadowOf(act).peekNextStartedActivity() != null));
		Intent intent = shadowOf(act).getNextStartedActivity();
		VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
		player = (VideoMiniPlayer) play.findViewById(R.id.vp_video_player);
		assertTrue(AppServer.idleUntil(() -> player.isPlaying()));
		assertTrue(NativePlayer.OPENED.contains("rtsp://127.0.0.1:8554/public/501"));
	}

	@Test
	public void cameraNotOpenIsNotAskedFor() {
		cameras.performItemClick(cameras, 1, 1);
		ShadowLooper.idleMainLooper();
		assertNull(server.last("/zhxq/zhxq_get_rtspaddr2.flow"));
		assertEquals(null, shadowOf(act).getNextStartedActivity());
	}
}
