package com.telvozo.cloud.intercom.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import android.app.Application;
import android.content.Intent;

import com.telvozo.cloud.intercom.RecordingListener;
import com.telvozo.cloud.intercom.listener.IntercomResponseListener;
import com.telvozo.cloud.intercom.manager.IntercomManager;

import intercom.connect.ConnectWan;
import intercom.connection.BaseConnect;
import norrira.com.cn.net.ServerSetting;
import standin.AppServer;
import standin.IntercomPushPeer;
import standin.StandInServer;

/** Keep-alive and push: after log-in the host runs HeartbeatService, which logs on over TCP, beats and hands pushes on. */
@RunWith(RobolectricTestRunner.class)
public class HeartbeatServiceTest {

	private StandInServer server;
	private IntercomPushPeer peer;
	private final RecordingListener listener = new RecordingListener();

	@After
	public void tearDown() throws Exception {
		IntercomManager.removeListener(listener);
		AppServer.stop(server);
		if (peer != null) {
			peer.stop();
		}
	}

	@Test
	public void logsOnBeatsAndAcknowledgesAPush() throws Exception {
		server = AppServer.start();
		Application app = RuntimeEnvironment.getApplication();
		IntercomManager.initIntercom(app, "intercom.vendor.example");
		IntercomManager.login(app, "13800000001", new IntercomResponseListener() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onError(String errString) {
			}
		});
		Intent started = shadowOf(app).getNextStartedService();
		IntercomManager.addListener(listener);

		// the TCP channel goes to the push peer (ServerSetting's host and port)
		peer = IntercomPushPeer.start(server.state);
		System.setProperty(ServerSetting.KEY, peer.base());
		ServiceController<HeartbeatService> service = Robolectric.buildService(HeartbeatService.class, started).create();
		assertTrue(AppServer.idleUntil(() -> "13800000001".equals(peer.loggedOnUser())
				&& ConnectWan.getInstance().logonState == BaseConnect.LogonState.LoggedOn));

		// the 30 s alarm wakes the service: one heartbeat
		service.withIntent(new Intent(app, HeartbeatService.class).putExtra("msgType", 1)).startCommand(0, 1);
		assertTrue(AppServer.idleUntil(() -> peer.heartbeats.size() == 1));

		int session = peer.push("房屋变更".getBytes(StandardCharsets.UTF_8));
		assertTrue(AppServer.idleUntil(() -> listener.has("houseChangeAck") && peer.acks.contains(session)));
		assertArrayEquals("房屋变更".getBytes(StandardCharsets.UTF_8), listener.pushed);

		peer.loggedInElsewhere(1);
		assertTrue(AppServer.idleUntil(() -> listener.has("wanLoginoutAck")));
		service.destroy();
		assertEquals(1, peer.logons.size());
	}
}
