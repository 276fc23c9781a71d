package com.telvozo.cloud.intercom.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.melrarel.LinphoneManager;
import com.melrarel.core.LinphoneCore;
import com.telvozo.cloud.intercom.RecordingListener;
import com.telvozo.cloud.intercom.entity.EventInfo;

import app.intercom.call.CallManager;
import doorstation.DoorStation;
import standin.AppServer;

/** Calls to and from a door station through the SDK's call state machine (TUTK stand-in, door station stand-in). */
@RunWith(RobolectricTestRunner.class)
public class IntercomCallTest {

	private final RecordingListener listener = new RecordingListener();
	private DoorStation station;

	@Before
	public void setUp() {
		RecordingListener.restartClocks();
		IntercomManager.initIntercom(RuntimeEnvironment.getApplication(), "intercom.vendor.example");
		IntercomManager.addListener(listener);
		station = DoorStation.start("DOOR-UID-0001");
	}

	@After
	public void tearDown() {
		IntercomManager.removeListener(listener);
		station.stop();
		CallManager.getInstance().forceReset();
		IntercomManager.deInitIntercom(RuntimeEnvironment.getApplication());
	}

	private void await(String event) {
		assertTrue("no " + event + " in " + listener.events, AppServer.idleUntil(() -> listener.has(event)));
	}

	private static String monitorParam() {
		return "{\"neighStructure\":\"01020301\",\"deviceMark\":\"D0001\",\"sn\":\"DOOR-UID-0001\",\"isOpened\":1,"
				+ "\"deviceName\":\"1栋2单元门口机\",\"deviceNo\":\"01020000\",\"deviceAddr\":\"0304\"}";
	}

	@Test
	public void monitorsTalksOpensTheDoorAndHangsUp() throws Exception {
		assertTrue(IntercomManager.startMonitor(monitorParam(), "1001"));
		await("monitorSuccess:1:true:true");
		DoorStation.Signal monitor = station.last(257);
		assertEquals("0102-0000?4", monitor.fields.get("To"));
		assertEquals("D0001", monitor.fields.get("DID"));
		assertEquals("LAN", IntercomManager.getNetStatus());
		assertEquals("PRCNAT ", IntercomManager.getDeviceStSinfo());

		IntercomManager.openVideoCall();
		await("playFirstVideo");
		assertTrue(LinphoneManager.getLc().framesDecoded > 0);

		IntercomManager.answerCall();
		await("answerAck:1");
		IntercomManager.openAudioCall();
		assertTrue(AppServer.idleUntil(() -> station.audioBytesReceived.get() > 0));

		IntercomManager.videoChange(false);
		await("closeVideoAck:1");
		IntercomManager.videoChange(true);
		await("openVideoAck:1");

		IntercomManager.openDoor();
		await("openAck:1");
		assertEquals(1, station.doorOpened.get());

		File snap = new File(RuntimeEnvironment.getApplication().getCacheDir(), "snap.jpg");
		IntercomManager.snapShot(snap.getPath());
		assertTrue(snap.length() > 0);

		IntercomManager.terminateCall(2);
		await("rcvHangUp:1");
		assertTrue(station.last(261) != null);
		assertEquals(0, CallManager.getInstance().sendState);
	}

	@Test
	public void aPushedCallIsAcceptedOnceAndNotAfterItExpires() {
		String pid = System.currentTimeMillis() + "0001";
		String call = "{\"pid\":\"" + pid + "\",\"validTime\":30,\"timeOut\":30,\"neighNo\":\"N0001\",\"neighStructure\":\"01020301\","
				+ "\"deviceMark\":\"D0001\",\"sn\":\"DOOR-UID-0001\",\"deviceNo\":\"01020000\",\"caller\":\"0304\",\"callId\":\"C-1\"}";
		assertTrue(IntercomManager.startCall(call, "1001"));
		await("deviceCallSuccess");
		assertEquals("C-1", station.last(256).fields.get("CID"));
		assertEquals("N0001", listener.callInfo.neighNo);
		// the same push again, and one that has expired
		assertFalse(IntercomManager.startCall(call, "1001"));
		String old = call.replace(pid, (System.currentTimeMillis() - 60000) + "0002");
		assertFalse(IntercomManager.startCall(old, "1001"));
	}

	@Test
	public void callsAnIndoorUnitThatHandsTheCallOn() {
		station.busy = true;
		station.transfer = "0102-0302?3";
		EventInfo info = new EventInfo();
		info.accountId = 1001;
		info.deviceNo = "01020301";
		info.sn = "DOOR-UID-0001";
		info.deviceMark = "D0001";
		assertTrue(IntercomManager.startCallManager(info));
		await("transferCall:0102-0302?3");
		assertEquals("D0001", station.last(262).fields.get("DID"));
	}

	@Test
	public void playsARecordedClipWithItsSound() {
		station.clipAudio = true;
		EventInfo info = new EventInfo();
		info.accountId = 1001;
		info.sn = "DOOR-UID-0001";
		info.deviceNo = "01020000";
		info.recordID = "REC-7";
		LinphoneCore lc = LinphoneManager.getLc();
		int frames = lc.framesDecoded;
		int sound = lc.audioFramesPlayed;
		assertTrue(IntercomManager.startPlay(info));
		await("monitorSuccess:1:true:true");
		assertEquals("REC-7", station.last(295).fields.get("RecordID"));
		assertTrue(AppServer.idleUntil(() -> lc.framesDecoded > frames && lc.audioFramesPlayed > sound));
	}

	@Test
	public void leavesAVoiceMessageOnAManagementUnit() {
		String call = "{\"pid\":\"" + System.currentTimeMillis() + "0003\",\"validTime\":0,\"neighNo\":\"N0001\",\"deviceMark\":\"D0001\","
				+ "\"sn\":\"DOOR-UID-0001\",\"deviceNo\":\"01020000\",\"caller\":\"0306\",\"callId\":\"C-2\"}";
		assertTrue(IntercomManager.startCall(call, "1001"));
		await("deviceCallSuccess");
		IntercomManager.leaveWord();
		await("leaveWordAck:1");
		assertTrue(station.last(263).sdp.contains("Audio=AMR/8000"));
	}

	@Test
	public void reconnectsARunningMonitor() {
		assertTrue(IntercomManager.startMonitor(monitorParam(), "1001"));
		await("monitorSuccess:1:true:true");
		assertEquals(0, IntercomManager.reconnectIntercom());
		await("reconnectAck:1");
		DoorStation.Signal reconnect = station.last(260);
		assertEquals("D0001", reconnect.fields.get("DID"));
		// 重连应答后会话仍在：开门到达门口机
		IntercomManager.openDoor();
		await("openAck:1");
		assertEquals(1, station.doorOpened.get());
	}
}
