package norrira.com.cn.zhxq.activity.csjt;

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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.zntc.ZntcRechargeActivityTest;
import norrira.com.cn.zhxq.bean.VideoPlayInfoResult;
import standin.AppServer;
import standin.StandInServer;

/** 城市交通 (older road-camera screen): lists the first road's cameras, plays the open one, finds a camera by name and plays it. */
@RunWith(RobolectricTestRunner.class)
public class CsjtActivityTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	@Test
	public void onTheFirstRoadTheOpenCameraPlaysAndTheOtherIsRefused() {
		CsjtActivity act = Robolectric.buildActivity(CsjtActivity.class).setup().get();
		ListView cameras = (ListView) act.findViewById(android.R.id.list);
		assertTrue(AppServer.idleUntil(() -> cameras.getAdapter().getCount() == 2));
		cameras.performItemClick(cameras, 1, 1);
		assertTrue(ZntcRechargeActivityTest.croutonShows(act, "此路口需订购才可观看，订购流程仍在建设中，敬请期待"));
		cameras.performItemClick(cameras, 0, 0);
		assertTrue(AppServer.idleUntil(() -> shadowOf(act).peekNextStartedActivity() != null));
		assertEquals(1, server.received().stream().filter(r -> r.route.equals("/RoadViewServer_HN/roadview_3_getinfo.flow")).count());
		assertEquals("1001", server.last("/RoadViewServer_HN/roadview_3_getinfo.flow").param("vid"));
		VideoPlayInfoResult play = (VideoPlayInfoResult) shadowOf(act).getNextStartedActivity().getSerializableExtra("videoplayinfo");
		assertEquals("rtsp://127.0.0.1:8554/road/1001", play.getCamerartsp());
	}

	@Test
	public void cameraFoundByNameIsAskedForAndPlayed() {
		CsjtActivity act = Robolectric.buildActivity(CsjtActivity.class).setup().get();
		ListView cameras = (ListView) act.findViewById(android.R.id.list);
		assertTrue(AppServer.idleUntil(() -> cameras.getAdapter().getCount() == 2));
		assertEquals("五一大道(2)", ((TextView) act.findViewById(R.id.tv_area)).getText().toString());

		((EditText) act.findViewById(R.id.et_roadname)).setText("建设路");
		assertEquals(1, cameras.getAdapter().getCount());
		cameras.performItemClick(cameras, 0, 0);
		assertTrue(AppServer.idleUntil(() -> shadowOf(act).peekNextStartedActivity() != null));
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("2001", server.last("/RoadViewServer_HN/roadview_3_getinfo.flow").param("vid"));
		VideoPlayInfoResult play = (VideoPlayInfoResult) intent.getSerializableExtra("videoplayinfo");
		assertEquals("rtsp://127.0.0.1:8554/road/2001", play.getCamerartsp());
	}
}
