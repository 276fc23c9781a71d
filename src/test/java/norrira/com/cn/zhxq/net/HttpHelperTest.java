package norrira.com.cn.zhxq.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.bean.LoginInfoResult;
import standin.AppServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

	private StandInServer server;
	private final List<Object> answers = new ArrayList<Object>();
	private final NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult> callBack = new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
		@Override
		public void onSuccess(NorriRaAjaxResult result) {
			answers.add(result.read(LoginInfoResult.class, NorriRaAjaxResult.ParseType.GSON));
		}

		@Override
		public void onFailure(Throwable t, String strMsg) {
			answers.add(t);
		}
	};

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	/** A POST with a file goes multipart with the signed parameters; the GSON reply is read on the main thread. */
	@Test
	public void postsSignedFormWithFile() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File file = new File(context.getCacheDir(), "head.jpg");
		Files.write(file.toPath(), "jpeg".getBytes(StandardCharsets.UTF_8));
		HttpHelper.getInstances(context).send(FlowConsts.zhxq_login,
				HttpHelper.initParams(context, new String[][] { { "phonenum", "13800000001" }, { "passwd", "123456" } }, file),
				NorriRaAjaxHttp.HttpWayMode.POST, callBack);
		assertTrue(AppServer.idleUntil(() -> !answers.isEmpty()));

		assertEquals("1001", ((LoginInfoResult) answers.get(0)).getUid());
		assertEquals("青园小区", ((LoginInfoResult) answers.get(0)).getInfo().get(0).getName());
		StandInServer.Request request = server.last("/zhxq/zhxq_login.flow");
		assertEquals("android", request.param("os"));
		assertArrayEquals("jpeg".getBytes(StandardCharsets.UTF_8), request.files.get("file"));
	}

	/** A route the server does not have ends in onFailure, not in a parsed answer. */
	@Test
	public void unknownServiceFails() {
		Context context = RuntimeEnvironment.getApplication();
		HttpHelper.getInstances(context).send(FlowConsts.BASE + "zhxq_nothing.flow", HttpHelper.initParams(context),
				NorriRaAjaxHttp.HttpWayMode.POST, callBack);
		assertTrue(AppServer.idleUntil(() -> !answers.isEmpty()));
		assertTrue(answers.get(0) instanceof Throwable);
	}
}
