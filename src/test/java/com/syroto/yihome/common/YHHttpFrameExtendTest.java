package com.syroto.yihome.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.syroto.yihome.http.IMOkHttpClientManager;

import okhttp3.Request;
import standin.AppServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class YHHttpFrameExtendTest {

	private StandInServer server;
	private final String[] reply = new String[1];

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	private void post(String url, ConcurrentHashMap<String, String> params) {
		reply[0] = null;
		YHHttpFrameExtend.okHttpPostAsyn(RuntimeEnvironment.getApplication(), url, params,
				new IMOkHttpClientManager.ResultCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {
						reply[0] = "error " + e;
					}

					@Override
					public void onResponse(String response) {
						reply[0] = response;
					}
				});
		assertTrue(AppServer.idleUntil(() -> reply[0] != null));
	}

	/** A request to the placeholder host reaches the stand-in; the session cookie goes with the next request. */
	@Test
	public void placeholderHostReachesStandInWithSession() {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("username", "13800000000");
		params.put("password", "e10adc3949ba59abbe56e057f20f883e");
		post("https://www.app-server.example/user/login.htm", params);
		assertEquals("13800000000", server.last("/user/login.htm").param("username"));
		assertTrue(reply[0], reply[0].contains("\"code\":\"200\""));

		post("https://server.example/message/type/query_list.htm", new ConcurrentHashMap<String, String>());
		assertTrue(reply[0], reply[0].contains("noReadCnt"));
	}
}
