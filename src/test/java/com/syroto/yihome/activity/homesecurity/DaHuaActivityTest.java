package com.syroto.yihome.activity.homesecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.widget.ListView;

import com.syroto.yihome.activity.main.LoginAct;
import com.syroto.yihome.activity.main.LoginActTest;

import norrira.com.cn.zhxq.activity.R;
import norrira.video.VideoMiniPlayer;
import standin.AppServer;
import standin.CameraDevice;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DaHuaActivityTest {

	private StandInServer server;
	private DaHuaActivity act;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		LoginActTest.endSession();
	}

	@After
	public void tearDown() {
		if (act != null) {
			VideoMiniPlayer player = (VideoMiniPlayer) act.findViewById(R.id.vmp_dahua);
			if (player.isPlaying()) {
				player.stopVideo();
			}
		}
		LoginActTest.endSession();
		CameraDevice.clear();
		AppServer.stop(server);
	}

	@Test
	public void listsMyCamerasAndPlaysOne() {
		LoginAct login = LoginActTest.logIn("13800000000", "123456");
		assertTrue(AppServer.idleUntil(login::isFinishing));
		CameraDevice camera = CameraDevice.add("TUTKUID0002", "123456");

		act = Robolectric.buildActivity(DaHuaActivity.class).setup().get();
		ListView list = (ListView) act.findViewById(R.id.lv_dahua);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter() != null));
		assertEquals("大门", list.getAdapter().getItem(0));

		list.performItemClick(list, 0, 0);
		VideoMiniPlayer player = (VideoMiniPlayer) act.findViewById(R.id.vmp_dahua);
		assertTrue(AppServer.idleUntil(() -> player.isPlaying() && camera.frameCount() > 2));
	}

	@Test
	public void withoutLogInTheLogInScreenOpens() {
		act = Robolectric.buildActivity(DaHuaActivity.class).setup().get();
		assertTrue(AppServer.idleUntil(() -> shadowOf(act).peekNextStartedActivity() != null));
		assertEquals(LoginAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		assertEquals(null, ((ListView) act.findViewById(R.id.lv_dahua)).getAdapter());
	}
}
