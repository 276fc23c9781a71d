package cn.com.dalverix.control.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import cn.com.dalverix.control.AppConstants;
import cn.com.dalverix.control.R;

import com.hikvision.cloud.sdk.CloudOpenSDK;
import com.hikvision.cloud.sdk.core.CloudVideoPlayer;

import standin.AppServer;
import standin.StandInServer;

/** The cloud video-intercom screen: a ringing door station is answered, the door opened, the call hung up. */
@RunWith(RobolectricTestRunner.class)
public class VideoTalkActivityTest {

	private StandInServer server;
	private ActivityController<VideoTalkActivity> controller;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		AppConstants.deviceSerial = "E12345678";
		AppConstants.channel = 1;
		AppConstants.position = "1栋1单元门口";
		AppConstants.userId = "u1001";
		AppConstants.uploadUrl = "https://control.vendor.example/control/openDoor";
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
		if (controller != null) {
			controller.destroy();
		}
	}

	@Test
	public void answersOpensTheDoorAndHangsUp() {
		CloudOpenSDK sdk = CloudOpenSDK.getInstance();
		sdk.ring("E12345678");
		controller = Robolectric.buildActivity(VideoTalkActivity.class).setup();
		VideoTalkActivity activity = controller.get();
		View answer = activity.findViewById(R.id.video_answer);
		assertTrue(AppServer.idleUntil(() -> answer.getVisibility() == View.VISIBLE));
		assertEquals("1栋1单元门口", ((TextView) activity.findViewById(R.id.videp_position)).getText().toString());

		int before = sdk.players.size();
		answer.performClick();
		assertTrue(AppServer.idleUntil(() -> sdk.players.size() == before + 2 && sdk.players.get(before + 1).talking));
		CloudVideoPlayer live = sdk.players.get(before);
		assertTrue(live.realPlaying);
		assertEquals("正在通话中", ((TextView) activity.findViewById(R.id.videp_tips)).getText().toString());

		activity.findViewById(R.id.video_open_door).performClick();
		assertTrue(AppServer.idleUntil(() -> "开门成功".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("u1001", server.last("/control/openDoor").param("userId"));

		activity.findViewById(R.id.video_hang_up).performClick();
		assertTrue(AppServer.idleUntil(activity::isFinishing));
		assertEquals("idle", sdk.getVideoIntercomCallStatus("E12345678"));
		assertTrue(live.released);
		assertEquals("hangUp", sdk.signals.get(sdk.signals.size() - 1));
	}

	@Test
	public void videoAndTalkComeBackAfterAPause() {
		CloudOpenSDK sdk = CloudOpenSDK.getInstance();
		sdk.ring("E12345678");
		controller = Robolectric.buildActivity(VideoTalkActivity.class).setup();
		View answer = controller.get().findViewById(R.id.video_answer);
		assertTrue(AppServer.idleUntil(() -> answer.getVisibility() == View.VISIBLE));
		int before = sdk.players.size();
		answer.performClick();
		assertTrue(AppServer.idleUntil(() -> sdk.players.size() == before + 2 && sdk.players.get(before + 1).talking));

		// 切到后台再回来：画面先销毁，回来时重建
		SurfaceHolder.Callback surface = shadowOf((SurfaceView) controller.get().findViewById(R.id.videotalk_id_surface_v))
				.getFakeSurfaceHolder().getCallbacks().iterator().next();
		controller.pause();
		surface.surfaceDestroyed(null);
		controller.resume();
		surface.surfaceCreated(null);
		assertTrue(AppServer.idleUntil(() -> sdk.players.size() == before + 4 && sdk.players.get(before + 2).realPlaying
				&& sdk.players.get(before + 3).talking));
	}

	@Test
	public void aStrangerCannotOpenTheDoorAndTheCallIsRejected() {
		AppConstants.userId = "u9999";
		CloudOpenSDK.getInstance().ring("E12345678");
		controller = Robolectric.buildActivity(VideoTalkActivity.class).setup();
		VideoTalkActivity activity = controller.get();
		View hangUp = activity.findViewById(R.id.video_hang_up);
		assertTrue(AppServer.idleUntil(() -> hangUp.getVisibility() == View.VISIBLE));

		activity.findViewById(R.id.video_open_door).performClick();
		assertTrue(AppServer.idleUntil(() -> "开门失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast())));

		hangUp.performClick();
		assertTrue(AppServer.idleUntil(() -> "拒接成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(activity.isFinishing());
		assertEquals("idle", CloudOpenSDK.getInstance().getVideoIntercomCallStatus("E12345678"));
	}

	@Test
	public void aVisitorLeavingAfterAPauseClosesTheCall() {
		CloudOpenSDK.getInstance().ring("E12345678");
		controller = Robolectric.buildActivity(VideoTalkActivity.class).setup();
		controller.pause().resume();
		CloudOpenSDK.getInstance().leave("E12345678");
		assertTrue(AppServer.idleUntil(() -> "对方已挂断".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(View.GONE, controller.get().findViewById(R.id.video_answer).getVisibility());
	}
}
