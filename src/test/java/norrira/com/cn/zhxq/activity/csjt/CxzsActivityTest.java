package norrira.com.cn.zhxq.activity.csjt;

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
import org.robolectric.shadows.ShadowNetworkInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.zbfw.LocationCurrentPoint;
import norrira.video.VideoMiniPlayer;
import standin.AppServer;
import standin.NativePlayer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CxzsActivityTest {

	private StandInServer server;
	private VideoMiniPlayer player;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		LocationCurrentPoint.city = "长沙";
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	@After
	public void tearDown() {
		if (player != null && player.isPlaying()) {
			player.stopVideo();
		}
		AppServer.stop(server);
	}

	private static Intent next(Activity act) {
		assertTrue(AppServer.idleUntil(() -> shadowOf(act).peekNextStartedActivity() != null));
		return shadowOf(act).getNextStartedActivity();
	}

	/** Opens the camera list of the first road of the city the phone is in. */
	private CxzsRoadVideoActivity openRoad() {
		CxzsActivity act = Robolectric.buildActivity(CxzsActivity.class).setup().get();
		ListView roads = (ListView) act.findViewById(android.R.id.list);
		assertTrue(AppServer.idleUntil(() -> roads.getAdapter().getCount() == 1));
		assertTrue(server.last("/zhxq/zhxq_get_CameraList.flow").param("authstring").length() == 32);
		roads.performItemClick(roads, 0, 0);
		Intent intent = next(act);
		return Robolectric.buildActivity(CxzsRoadVideoActivity.class, intent).setup().get();
	}

	@Test
	public void roadCameraIsPlayed() {
		CxzsRoadVideoActivity road = openRoad();
		ListView cameras = (ListView) road.findViewById(android.R.id.list);
		assertEquals(2, cameras.getAdapter().getCount());
		cameras.performItemClick(cameras, 0, 0);
		Intent intent = next(road);
		assertEquals("1001", server.last("/zhxq/zhxq_get_CameraRTSPAddr.flow").param("vid"));

		VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
		player = (VideoMiniPlayer) play.findViewById(R.id.vp_video_player);
		assertTrue(AppServer.idleUntil(() -> player.isPlaying()));
		assertTrue(NativePlayer.OPENED.contains("rtsp://127.0.0.1:8554/road/1001"));
	}

	@Test
	public void cameraNotSubscribedIsNotAskedFor() {
		CxzsRoadVideoActivity road = openRoad();
		ListView cameras = (ListView) road.findViewById(android.R.id.list);
		cameras.performItemClick(cameras, 1, 1);
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertNull(server.last("/zhxq/zhxq_get_CameraRTSPAddr.flow"));
		assertNull(shadowOf(road).getNextStartedActivity());
	}

	@Test
	public void trafficViolationLinkOpensTheWebPage() {
		CxzsActivity act = Robolectric.buildActivity(CxzsActivity.class).setup().get();
		act.findViewById(R.id.ll_wzcx).performClick();
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(MyWebViewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("违章查询", intent.getStringExtra("title"));
	}
}
