package norrira.com.cn.zhxq.activity.main;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.login.LoginActivity;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;

import com.dalretec.eltavex.sdk.EltavexKeyAgent;
import standin.AppServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		FlowConsts.loginB = false;
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
		// the home screen switches the door-key SDK's shake sensor off in a static; give later tests the SDK's default back
		EltavexKeyAgent.setNeedSensor(true);
		EltavexKeyAgent.keyList = null;
	}

	private static String title(MainActivity a) {
		return ((TextView) a.findViewById(R.id.tv_title)).getText().toString();
	}

	private void rememberAccount() {
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(), new String[][] { { "uid", "1001" }, { "gid", "1" },
				{ "xq_name", "青园小区" }, { "xq_status", "Y" }, { "remember_pwd", "Y" },
				{ "remember_account", "13800000001" }, { "remember_password", "123456" } }, "zhxq");
	}

	/** A remembered account logs in again; the home screen shows the community, unread count, goods pictures, hands the door keys to the key SDK and, back on the screen, shows the cart count. */
	@Test
	public void homeOfRememberedAccount() {
		rememberAccount();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		assertEquals("青园小区", title(main));
		Button unread = (Button) main.findViewById(R.id.btn_notice_count);
		assertTrue(AppServer.idleUntil(() -> "2".equals(unread.getText().toString()) && "sid1001".equals(FlowConsts.sessionsult.getSid())
				&& server.last("/img/12.jpg") != null));
		assertEquals(View.VISIBLE, unread.getVisibility());
		assertEquals("POST", server.last("/zhxq/zhxq_login.flow").method);
		assertEquals("1", server.last("/zhxq/zhxq_getad.flow").param("gid"));
		assertTrue(AppServer.idleUntil(() -> EltavexKeyAgent.keyList != null && EltavexKeyAgent.keyList.size() == 1));
		assertEquals("1号门", EltavexKeyAgent.keyList.get(0).name);

		controller.pause().resume();
		Button cart = (Button) main.findViewById(R.id.btn_buy_count);
		assertTrue(AppServer.idleUntil(() -> "2".equals(cart.getText().toString())));
		assertEquals(View.VISIBLE, cart.getVisibility());
	}

	/** Without an account the title says so, and tapping it opens the log-in screen. */
	@Test
	public void notLoggedInTitleOpensLogin() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("未登录", title(main));
		main.findViewById(R.id.tv_title).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		while (next != null && !LoginActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) {
			next = shadowOf(main).getNextStartedActivity();
		}
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	/** Logging in from the home screen's log-in prompt brings the home screen the community back. */
	@Test
	public void loginFromThePromptRefreshesTheHome() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.onClick(3);
		ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
		// a negative request code gets no result back
		assertTrue(login.requestCode >= 0);
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
		((EditText) screen.findViewById(R.id.et_account)).setText("13800000001");
		((EditText) screen.findViewById(R.id.et_pwd)).setText("123456");
		screen.findViewById(R.id.btn_login).performClick();
		assertTrue(AppServer.idleUntil(() -> screen.isFinishing()));
		shadowOf(main).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
		assertEquals("青园小区", title(main));
	}

	/** Changing the community elsewhere (the change broadcast) refreshes the home screen's title. */
	@Test
	public void communityChangeRefreshesTitle() {
		rememberAccount();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// the remembered account's log-in answer stores its own community: let it arrive first
		assertTrue(AppServer.idleUntil(() -> "sid1001".equals(FlowConsts.sessionsult.getSid())));
		SharepreferenceUtil.saveData(main, new String[][] { { "gid", "2" }, { "xq_name", "麓山小区" } }, "zhxq");
		main.sendBroadcast(new Intent("norrira.com.cn.zhxq.activity.changexq.action"));
		assertTrue(AppServer.idleUntil(() -> "麓山小区".equals(title(main))));
	}
}
