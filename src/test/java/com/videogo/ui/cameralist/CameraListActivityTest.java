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

import android.widget.EditText;
import android.widget.ListView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.jjaf.JjafAddActivity;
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
	public void aCameraTheUserAddedIsPlayedWithThePasswordHeGave() {
		CameraDevice camera = CameraDevice.add("TUTKUID0002", "123456");
		JjafAddActivity add = Robolectric.buildActivity(JjafAddActivity.class).setup().get();
		((EditText) add.findViewById(R.id.et_monitor_add_cuid)).setText("C0002");
		((EditText) add.findViewById(R.id.et_monitor_add_name)).setText("卧室");
		((EditText) add.findViewById(R.id.et_monitor_add_password)).setText("123456");
		add.findViewById(R.id.btn_monitor_add_confirm).performClick();
		assertTrue(AppServer.idleUntil(add::isFinishing));
		ListView list = open();
		assertEquals("卧室", list.getAdapter().getItem(1));
		list.performItemClick(list, 1, 1);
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
