package cn.com.dalverix.control.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import cn.com.dalverix.control.R;

import com.lechange.demo.business.util.AudioPlayer;
import com.telvozo.cloud.intercom.RecordingListener;
import com.telvozo.cloud.intercom.manager.IntercomManager;

import app.intercom.call.CallManager;
import doorstation.DoorStation;
import standin.AppServer;

/** An incoming door-station call as the host shows it: ring, answer, unlock, video off, snapshot, hang up. */
@RunWith(RobolectricTestRunner.class)
public class IntercomCallActivityTest {

	private final RecordingListener host = new RecordingListener();
	private DoorStation station;

	@After
	public void tearDown() {
		IntercomManager.removeListener(host);
		if (station != null) {
			station.stop();
		}
		CallManager.getInstance().forceReset();
		IntercomManager.deInitIntercom(RuntimeEnvironment.getApplication());
	}

	private static String dialogText() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	/** The door station calls: the host has the call's info. */
	private void ring(Application app, String pid, String callId) {
		station = DoorStation.start("DOOR-UID-0001");
		IntercomManager.initIntercom(app, "intercom.vendor.example");
		IntercomManager.addListener(host);
		String push = "{\"pid\":\"" + System.currentTimeMillis() + pid + "\",\"validTime\":30,\"neighNo\":\"N0001\",\"neighStructure\":\"01020301\","
				+ "\"deviceMark\":\"D0001\",\"sn\":\"DOOR-UID-0001\",\"deviceNo\":\"01020000\",\"caller\":\"0304\",\"callId\":\"" + callId + "\"}";
		assertTrue(IntercomManager.startCall(push, "1001"));
		assertTrue(AppServer.idleUntil(() -> host.callInfo != null));
	}

	@Test
	public void answersUnlocksAndHangsUpACall() {
		RecordingListener.restartClocks();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
		ring(app, "0001", "C-9");

		ActivityController<IntercomCallActivity> controller = Robolectric.buildActivity(IntercomCallActivity.class,
				new Intent(app, IntercomCallActivity.class).putExtra("eventInfo", host.callInfo)).setup();
		IntercomCallActivity activity = controller.get();
		assertTrue(AudioPlayer.getInstance().isPlaying());
		assertEquals("0102-0000", ((TextView) activity.findViewById(R.id.intercom_device_name)).getText().toString());

		activity.findViewById(R.id.answer).performClick();
		assertTrue(AppServer.idleUntil(() -> activity.findViewById(R.id.connecthangup).getVisibility() == View.VISIBLE));
		assertFalse(AudioPlayer.getInstance().isPlaying());
		assertTrue(AppServer.idleUntil(() -> station.audioBytesReceived.get() > 0));

		activity.findViewById(R.id.unlock).performClick();
		assertTrue(AppServer.idleUntil(() -> "开锁成功".equals(dialogText())));
		assertEquals(1, station.doorOpened.get());

		activity.findViewById(R.id.video).performClick();
		assertTrue(AppServer.idleUntil(() -> "视频已关闭".equals(dialogText())));

		activity.findViewById(R.id.captureImage).performClick();
		assertEquals("抓拍成功", dialogText());
		assertFalse(activity.findViewById(R.id.captureImage).isEnabled());

		activity.findViewById(R.id.connecthangup).performClick();
		assertTrue(activity.isFinishing());
		assertTrue(AppServer.idleUntil(() -> host.has("rcvHangUp:1")));
		assertTrue(station.last(261) != null);
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		controller.pause().stop().destroy();
		assertSame(activity, shadowOf(audio).getLastAbandonedAudioFocusListener());
	}

	@Test
	public void inVibrateModeACallVibratesWithoutRinging() {
		Application app = RuntimeEnvironment.getApplication();
		ring(app, "0002", "C-10");
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);

		ActivityController<IntercomCallActivity> controller = Robolectric.buildActivity(IntercomCallActivity.class,
				new Intent(app, IntercomCallActivity.class).putExtra("eventInfo", host.callInfo)).setup();
		try {
			assertFalse(AudioPlayer.getInstance().isPlaying());
			assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		} finally {
			audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void withoutACallTheScreenClosesAtOnce() {
		ActivityController<IntercomCallActivity> controller = Robolectric.buildActivity(IntercomCallActivity.class).create();
		assertTrue(controller.get().isFinishing());
		controller.destroy();
	}
}
