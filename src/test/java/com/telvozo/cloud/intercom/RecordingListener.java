package com.telvozo.cloud.intercom;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.listener.IntercomListener;

/** Test helper: records what the SDK tells its listener, as "name:value" lines. */
public class RecordingListener implements IntercomListener {

	public final List<String> events = new CopyOnWriteArrayList<String>();
	public volatile EventInfo callInfo;
	public volatile byte[] pushed;

	private void add(String e) {
		synchronized (events) {
			events.add(e);
		}
	}

	/**
	 * Robolectric's SystemClock starts again in each test while the SDK's singletons keep the last frame and tick
	 * times of the test before: set them back so that frame rendering and timers run.
	 */
	public static void restartClocks() {
		app.intercom.call.ClientManager.getInstance().mLastVideoTime = 0;
		app.intercom.call.TimerManager.getInstance().lastTickTime = 0;
	}

	public boolean has(String e) {
		synchronized (events) {
			return events.contains(e);
		}
	}

	@Override public void rcvHangUp(int reasonCode) { add("rcvHangUp:" + reasonCode); }
	@Override public void answerAck(int statusCode) { add("answerAck:" + statusCode); }
	@Override public void networkErr(int netState) { add("networkErr:" + netState); }
	@Override public void monitorSuccess(int openedStatus) { }
	@Override public void monitorSuccess(int status, boolean hook, boolean video) { add("monitorSuccess:" + status + ":" + hook + ":" + video); }
	@Override public void appCallSuccess(int status) { add("appCallSuccess:" + status); }
	@Override public void deviceCallSuccess(EventInfo eventInfo) { callInfo = eventInfo; add("deviceCallSuccess"); }
	@Override public void deviceHookSuccess() { add("deviceHookSuccess"); }
	@Override public void rcvHookNotify(String hookStatus) { add("rcvHookNotify:" + hookStatus); }
	@Override public void openAck(int doorStatus) { add("openAck:" + doorStatus); }
	@Override public void rcvFirstVideo() { add("rcvFirstVideo"); }
	@Override public void playFirstVideo() { add("playFirstVideo"); }
	@Override public void openVideoAck(int videoStatus) { add("openVideoAck:" + videoStatus); }
	@Override public void closeVideoAck(int videoStatus) { add("closeVideoAck:" + videoStatus); }
	@Override public void cameraOffline() { add("cameraOffline"); }
	@Override public void leaveWordAck(int status) { add("leaveWordAck:" + status); }
	@Override public void transferCall(String transfer) { add("transferCall:" + transfer); }
	@Override public void hangupReasonAck(String reason) { add("hangupReason:" + reason); }
	@Override public void houseChangeAck(byte[] request) { pushed = request; add("houseChangeAck"); }
	@Override public void wanLoginoutAck() { add("wanLoginoutAck"); }
	@Override public void netStateAck() { }
	@Override public void networkBadAck() { add("networkBadAck"); }
	@Override public void videoStopAck() { add("videoStopAck"); }
	@Override public void reconnectAck(int status) { add("reconnectAck:" + status); }
	@Override public void onError(String errString) { add("onError:" + errString); }
}
