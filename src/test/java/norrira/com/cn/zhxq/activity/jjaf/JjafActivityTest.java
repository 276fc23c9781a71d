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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ListView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.avtc.P2PConnect;
import norrira.com.cn.zhxq.bean.monitor.Monitor;
import norrira.com.cn.zhxq.bus.MonitorManager;
import norrira.com.cn.zhxq.login.SelectCityActivity;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.video.VideoMiniPlayer;
import standin.AppServer;
import standin.CameraDevice;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class JjafActivityTest {

	private StandInServer server;
	private VideoMiniPlayer player;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		// 同一进程里之前的测试留下的 P2P 状态（退出应用、关闭连接）清掉
		Monitor.exitThread = false;
		P2PConnect.closeIOTCAndAVAPI();
		MonitorManager.getInstance().clear();
		Context app = RuntimeEnvironment.getApplication();
		SharepreferenceUtil.saveData(app, new String[][] { { "remember_account", "13800000000" } }, "zhxq");
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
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
	public void myCameraIsListedConnectedAndWatched() {
		CameraDevice camera = CameraDevice.add("TUTKUID0001", "888888");
		JjafActivity act = Robolectric.buildActivity(JjafActivity.class).setup().get();
		assertTrue(AppServer.idleUntil(() -> MonitorManager.getInstance().getVideoList().size() == 1
				&& MonitorManager.getInstance().getVideoList().get(0).getAvIndex() >= 0));
		Monitor monitor = MonitorManager.getInstance().getVideoList().get(0);
		assertEquals("客厅", monitor.getName());
		assertEquals("Y", monitor.getState());

		ListView list = (ListView) act.findViewById(R.id.listviewjtjk);
		list.performItemClick(list, 0, 0);
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(JjafVideoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("C0001", intent.getStringExtra("cuid"));

		JjafVideoActivity video = Robolectric.buildActivity(JjafVideoActivity.class, intent).setup().get();
		player = (VideoMiniPlayer) video.findViewById(R.id.mini_player);
		assertTrue(AppServer.idleUntil(() -> player.isPlaying() && camera.frameCount() > 2));
	}

	@Test
	public void userOutsideACommunityIsOfferedToJoinOne() {
		// 已登录，还没加入小区
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(), new String[][] { { "uid", "1001" }, { "gid", "" } }, "zhxq");
		JjafActivity act = Robolectric.buildActivity(JjafActivity.class).setup().get();
		act.findViewById(R.id.bdlxtv).performClick();
		AlertDialog join = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您现在还没有加入您所在的小区，是否现在加入", shadowOf(join).getMessage().toString());
		join.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(AppServer.idleUntil(() -> shadowOf(act).peekNextStartedActivity() != null));
		assertEquals(SelectCityActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void cameraWithAnotherPasswordIsNotConnected() {
		CameraDevice.add("TUTKUID0001", "changed");
		Robolectric.buildActivity(JjafActivity.class).setup();
		assertTrue(AppServer.idleUntil(() -> MonitorManager.getInstance().getVideoList().size() == 1
				&& "N".equals(MonitorManager.getInstance().getVideoList().get(0).getState())));
		assertEquals(-20009, MonitorManager.getInstance().getVideoList().get(0).getErrorCode());
	}

	@Test
	public void liveViewTurnsSnapsAndRecords() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		CameraDevice camera = CameraDevice.add("TUTKUID0001", "888888");
		JjafActivity act = Robolectric.buildActivity(JjafActivity.class).setup().get();
		assertTrue(AppServer.idleUntil(() -> MonitorManager.getInstance().getVideoList().size() == 1
				&& MonitorManager.getInstance().getVideoList().get(0).getAvIndex() >= 0));
		ListView list = (ListView) act.findViewById(R.id.listviewjtjk);
		list.performItemClick(list, 0, 0);
		JjafVideoActivity video = Robolectric.buildActivity(JjafVideoActivity.class, shadowOf(act).getNextStartedActivity())
				.setup().get();
		player = (VideoMiniPlayer) video.findViewById(R.id.mini_player);
		assertTrue(AppServer.idleUntil(() -> player.isPlaying() && camera.frameCount() > 5));

		video.findViewById(R.id.iv_portrait_left).performClick();
		assertTrue(AppServer.idleUntil(() -> camera.ioctrls.contains(0x1001)));

		File snaps = new File(ContextUtil.initSDCardDir(video, 0));
		video.findViewById(R.id.btn_portrait_snap).performClick();
		assertEquals(1, snaps.listFiles().length);

		File videos = new File(ContextUtil.initSDCardDir(video, 1));
		video.findViewById(R.id.btn_portrait_video).performClick();
		int seen = camera.frameCount();
		AppServer.idleUntil(() -> camera.frameCount() > seen + 3);
		video.findViewById(R.id.btn_portrait_video).performClick();
		File[] recorded = videos.listFiles();
		assertEquals(1, recorded.length);
		assertTrue(recorded[0].getName().startsWith("客厅_") && recorded[0].length() > 0);
	}

	@Test
	public void leavingTheLiveViewGivesTheCameraRowItsSnapshotAsLogo() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		CameraDevice camera = CameraDevice.add("TUTKUID0001", "888888");
		JjafActivity act = Robolectric.buildActivity(JjafActivity.class).setup().get();
		assertTrue(AppServer.idleUntil(() -> MonitorManager.getInstance().getVideoList().size() == 1
				&& MonitorManager.getInstance().getVideoList().get(0).getAvIndex() >= 0));
		ListView list = (ListView) act.findViewById(R.id.listviewjtjk);
		list.performItemClick(list, 0, 0);
		ActivityController<JjafVideoActivity> video = Robolectric.buildActivity(JjafVideoActivity.class,
				shadowOf(act).getNextStartedActivity()).setup();
		player = (VideoMiniPlayer) video.get().findViewById(R.id.mini_player);
		assertTrue(AppServer.idleUntil(() -> player.isPlaying() && camera.frameCount() > 2));
		video.get().findViewById(R.id.ll_back).performClick();
		assertTrue(AppServer.idleUntil(video.get()::isFinishing));
		video.pause().stop().destroy();
		Monitor monitor = MonitorManager.getInstance().getVideoList().get(0);
		assertTrue(AppServer.idleUntil(() -> monitor.getLogo() != null));
		ImageView logo = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.iv_logo);
		// 先是默认图标，快照读出后换成 100x75 的快照
		assertTrue(AppServer.idleUntil(() -> ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth() == 100));
	}
}
