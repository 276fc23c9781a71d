package norrira.com.cn.zhxq.service;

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
import org.robolectric.shadows.ShadowToast;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SysParamsServiceTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	/** The service asks the placeholder host of FlowConsts; the request reaches the stand-in, prefs are saved, the broadcast goes out. */
	@Test
	public void fetchesSystemParameters() {
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildService(SysParamsService.class, new Intent()).create().startCommand(0, 1);
		assertTrue(AppServer.idleUntil(() -> !SharepreferenceUtil.getDate(app, "version", "zhxq").isEmpty()));

		StandInServer.Request request = server.last("/zhxq/zhxq_get_sysversion.flow");
		assertEquals("GET", request.method);
		assertEquals("android", request.param("os"));
		assertEquals("zhxq2015", SharepreferenceUtil.getDate(app, "syskey", "zhxq"));
		assertEquals("1.0", SharepreferenceUtil.getDate(app, "minversion", "zhxq"));
		assertEquals("http://203.0.113.10/share.html", SharepreferenceUtil.getDate(app, "shareurl", "zhxq"));
		boolean sent = false;
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			sent |= "interface_sys_action".equals(i.getAction());
		}
		assertTrue(sent);
	}

	/** A request whose signature does not match is refused: the service shows the server's message and saves nothing. */
	@Test
	public void refusedSignatureSavesNothing() {
		Application app = RuntimeEnvironment.getApplication();
		server.state.getAsJsonObject("zhxq").addProperty("appkey", "other");
		server.state.getAsJsonObject("zhxq").getAsJsonObject("sys").addProperty("md5key", "other");
		Robolectric.buildService(SysParamsService.class, new Intent()).create().startCommand(0, 1);
		assertTrue(AppServer.idleUntil(() -> "签名错误".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("", app.getSharedPreferences("zhxq", Context.MODE_PRIVATE).getString("version", ""));
	}
}
