package com.videogo.ui.cameralist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.widget.ListView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.avtc.P2PConnect;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.video.VideoMiniPlayer;
import standin.AppServer;
import standin.CameraDevice;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CameraListActivityTest {

	private StandInServer server;
	private VideoMiniPlayer player;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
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

	private ListView open() {
		CameraListActivity act = Robolectric.buildActivity(CameraListActivity.class).setup().get();
		player = (VideoMiniPlayer) act.findViewById(R.id.vmp_dahua);
		ListView list = (ListView) act.findViewById(R.id.lv_dahua);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter() != null));
		assertEquals("13800000000", server.last("/zhxq/cell_monitor_getdevice.flow").param("account"));
		return list;
	}

	@Test
	public void listsMyHomeCamerasAndPlaysOne() {
		CameraDevice camera = CameraDevice.add("TUTKUID0001", "888888");
		ListView list = open();
		assertEquals("客厅", list.getAdapter().getItem(0));
		list.performItemClick(list, 0, 0);
		assertTrue(AppServer.idleUntil(() -> player.isPlaying() && camera.frameCount() > 2));
	}

	@Test
	public void cameraWithAnotherPasswordIsNotPlayed() {
		CameraDevice.add("TUTKUID0001", "changed");
		ListView list = open();
		list.performItemClick(list, 0, 0);
		assertTrue(AppServer.idleUntil(() -> "设备密码错误！".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(!player.isPlaying());
	}
}
