package com.telvozo.cloud.intercom.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.telvozo.cloud.intercom.common.IntercomUser;
import com.telvozo.cloud.intercom.entity.IntercomMonitorBean;
import com.telvozo.cloud.intercom.listener.IntercomResponseListener;
import com.telvozo.cloud.intercom.listener.OnResponseListener;
import com.telvozo.cloud.intercom.listener.WatchResponseListener;
import com.telvozo.cloud.intercom.service.HeartbeatService;

import standin.AppServer;
import standin.StandInServer;

/** The SDK's account jobs as a host calls them: log in (with and without the TCP channel), push tokens, watch list, log out. */
@RunWith(RobolectricTestRunner.class)
public class IntercomManagerTest {

	private static final String PHONE = "13800000001";
	private StandInServer server;
	private Application app;
	private final List<String> results = new ArrayList<String>();

	private final IntercomResponseListener responses = new IntercomResponseListener() {
		@Override
		public void onSuccess() {
			results.add("ok");
		}

		@Override
		public void onError(String errString) {
			results.add("error:" + errString);
		}
	};

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		app = RuntimeEnvironment.getApplication();
		IntercomManager.initIntercom(app, "intercom.vendor.example");
	}

	@After
	public void tearDown() {
		IntercomManager.setXiaomiToken(null);
		AppServer.stop(server);
	}

	private JsonObject account() {
		return StandInServer.find(server.state, "intercomAccounts", "userName", PHONE);
	}

	@Test
	public void logInUploadsPushTokensListsDoorStationsAndLogsOut() {
		IntercomManager.setJiguanToken("jpush-1");
		IntercomManager.setXiaomiToken("mi+Ab/1=");
		IntercomManager.login(app, PHONE, responses);

		assertEquals("[ok]", results.toString());
		assertEquals(1001, IntercomUser.getInstance().getAccountId());
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(HeartbeatService.class.getName(), service.getComponent().getClassName());
		StandInServer.Request token = server.last("/rest/app/user/setToken");
		assertTrue(token.param("pushTokens").contains("\"pushPlatform\":1,\"token\":\"jpush-1\""));
		assertTrue(token.param("appKey").length() == 32);
		assertEquals("jpush-1", account().getAsJsonArray("pushTokens").get(0).getAsJsonObject().get("token").getAsString());
		assertEquals("mi+Ab/1=", account().getAsJsonArray("pushTokens").get(1).getAsJsonObject().get("token").getAsString());

		final List<IntercomMonitorBean> watch = new ArrayList<IntercomMonitorBean>();
		IntercomManager.getWatchList(new WatchResponseListener() {
			@Override
			public void onSuccess(List<IntercomMonitorBean> list) {
				watch.addAll(list);
			}

			@Override
			public void onError(String errString) {
				results.add("watch error:" + errString);
			}
		}, "01020301", "N0001");
		assertEquals(1, watch.size());
		assertEquals("1栋2单元门口机", watch.get(0).deviceName);
		assertEquals("DOOR-UID-0001", watch.get(0).sn);
		assertEquals(1, watch.get(0).isOpened);

		IntercomManager.logout(app, responses);
		assertEquals("[ok, ok]", results.toString());
		assertEquals(HeartbeatService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertNull(account().get("sessionId"));
		assertEquals("", IntercomUser.getInstance().getLoginMark());
	}

	@Test
	public void refusedLogInReportsTheServersMessage() {
		IntercomManager.login(app, "13900000000", responses);

		assertEquals("[error:用户不存在]", results.toString());
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals(0, IntercomUser.getInstance().getAccountId());
	}

	@Test
	public void logInWithoutTcpStartsNoKeepAlive() {
		IntercomManager.loginNoTcp(app, PHONE, new OnResponseListener() {
			@Override
			public void onSuccess(String result) {
				results.add(result.contains("\"code\":1") ? "ok" : result);
			}

			@Override
			public void onError(String errString) {
				results.add("error:" + errString);
			}
		});

		assertEquals("[ok]", results.toString());
		assertNull(shadowOf(app).getNextStartedService());
		assertNotNull(account().get("sessionId"));
		IntercomManager.logoutNoTcp();
		assertNull(account().get("sessionId"));
	}
}
