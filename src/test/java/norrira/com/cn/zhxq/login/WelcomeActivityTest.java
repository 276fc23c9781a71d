package norrira.com.cn.zhxq.login;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.main.MainActivity;
import norrira.com.cn.zhxq.service.SysParamsService;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.viewflow.ViewFlow;
import standin.AppServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	/** Runs the service the screen started (Robolectric does not start services itself). */
	private void runStartedService() {
		assertTrue(AppServer.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null));
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(SysParamsService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(SysParamsService.class, service).create().startCommand(0, 1);
	}

	/** First use: the guide comes first; its last page returns to the welcome screen, which then goes on to the home screen. */
	@Test
	public void firstUseShowsGuideThenHome() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Intent guide = shadowOf(welcome).getNextStartedActivityForResult().intent;
		assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

		GuideActivity guideScreen = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
		ViewFlow flow = (ViewFlow) guideScreen.findViewById(R.id.guide);
		flow.setSelection(1);
		flow.getChildAt(1).performClick();
		assertTrue(guideScreen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(guideScreen).getResultCode());
		assertEquals("1.0", SharepreferenceUtil.getDate(guideScreen, "is_first_use", "zhxq"));

		shadowOf(welcome).receiveResult(guide, Activity.RESULT_OK, null);
		runStartedService();
		assertTrue(AppServer.idleUntil(() -> welcome.isFinishing()));
		assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
	}

	/** A server minimum version above the app's forces the upgrade: cancelling closes the app instead of going on. */
	@Test
	public void forcedUpgradeCannotBeSkipped() {
		server.state.getAsJsonObject("zhxq").getAsJsonObject("sys").addProperty("version", "2.0");
		server.state.getAsJsonObject("zhxq").getAsJsonObject("sys").addProperty("minversion", "2.0");
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(), new String[][] { { "is_first_use", "1.0" } }, "zhxq");
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		runStartedService();
		assertTrue(AppServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("升级提示", shadowOf(dialog).getTitle().toString());
		assertEquals("1.修复已知问题", shadowOf(dialog).getMessage().toString());
		assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(AppServer.idleUntil(() -> welcome.isFinishing()));
		assertEquals(null, shadowOf(welcome).getNextStartedActivity());
	}

	/** A newer version: "升级" downloads the package from the server's download address and hands it to the installer. */
	@Test
	public void upgradeDownloadsAndInstalls() throws Exception {
		server.state.getAsJsonObject("zhxq").getAsJsonObject("sys").addProperty("version", "2.0");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(), new String[][] { { "is_first_use", "1.0" } }, "zhxq");
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		runStartedService();
		assertTrue(AppServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		assertEquals("以后再说", ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(AppServer.idleUntil(() -> welcome.isFinishing()));
		assertTrue(server.last("/download/zhxq.apk") != null);
		Intent install = shadowOf(welcome).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertTrue(apk.getName().endsWith("zhxq.apk"));
		assertEquals("PK-zhxq-2.0", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
	}

	/** No system parameters within 60 seconds: the screen says the connection timed out and closes. */
	@Test
	public void noAnswerTimesOut() {
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(), new String[][] { { "is_first_use", "1.0" } }, "zhxq");
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// the service that would fetch the parameters is never run; the screen's own thread counts the seconds
		for (int i = 0; i < 3 && !welcome.isFinishing(); i++) {
			AppServer.idleUntil(welcome::isFinishing);
		}
		assertTrue(welcome.isFinishing());
		assertEquals("连接超时，请确认网络无误后，再次打开客户端", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(welcome).getNextStartedActivity());
	}
}
