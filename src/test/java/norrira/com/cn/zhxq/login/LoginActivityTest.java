package norrira.com.cn.zhxq.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	private StandInServer server;
	private LoginActivity activity;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	private void login(String phone, String pwd) {
		((EditText) activity.findViewById(R.id.et_account)).setText(phone);
		((EditText) activity.findViewById(R.id.et_pwd)).setText(pwd);
		activity.findViewById(R.id.btn_login).performClick();
	}

	public static boolean shows(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean shows(Activity a, String text) {
		return shows(a.getWindow().getDecorView(), text);
	}

	/** One community: the account and community are saved, the mall session is fetched, the screen closes. */
	@Test
	public void logsInAndSyncsMallSession() {
		login("13800000001", "123456");
		assertTrue(AppServer.idleUntil(() -> activity.isFinishing()));
		assertEquals("1001", SharepreferenceUtil.getDate(activity, "uid", "zhxq"));
		assertEquals("1", SharepreferenceUtil.getDate(activity, "gid", "zhxq"));
		assertEquals("青园小区", SharepreferenceUtil.getDate(activity, "xq_name", "zhxq"));
		assertEquals("13800000001", SharepreferenceUtil.getDate(activity, "remember_account", "zhxq"));
		assertEquals("sid1001", FlowConsts.sessionsult.getSid());
		assertEquals("GET", server.last("/zhxq/zhxq_login.flow").method);
	}

	/** Two communities: the chooser lists them and the chosen one is selected on the server and saved. */
	@Test
	public void choosesOneOfSeveralCommunities() {
		login("13800000002", "654321");
		assertTrue(AppServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_xq2) != null));
		TextView second = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_xq2);
		assertEquals("麓山小区", second.getText().toString());
		second.performClick();
		assertTrue(AppServer.idleUntil(() -> activity.isFinishing()));
		assertEquals("2", server.last("/zhxq/zhxq_selectgarden.flow").param("gid"));
		assertEquals("2", SharepreferenceUtil.getDate(activity, "gid", "zhxq"));
		assertEquals("Y", SharepreferenceUtil.getDate(activity, "xq_status", "zhxq"));
	}

	/** A user the mall does not know yet is registered there after logging in. */
	@Test
	public void registersNewUserInMall() {
		login("13800000003", "111111");
		assertTrue(AppServer.idleUntil(() -> activity.isFinishing()));
		assertEquals("1003", server.last("/ecmobile/user/synregister").param("json").replaceAll(".*\"uid\":\"(\\d+)\".*", "$1"));
		// the mall password is not the account name
		assertFalse(server.last("/ecmobile/user/synregister").param("json").contains("\"password\":\"13800000003\""));
		assertTrue(StandInServer.find(server.state.getAsJsonObject("ecmobile"), "users", "uid", "1003") != null);
	}

	/** The QQ check finds no account bound to the QQ id and offers to bind one. */
	@Test
	public void qqLoginWithoutBoundAccountOffersBinding() {
		activity.findViewById(R.id.img_qq).performClick();
		assertTrue(AppServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(AppServer.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
		assertEquals(BangdingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/** Input checks and the server's refusal show their messages and save nothing. */
	@Test
	public void badInputShowsMessages() {
		login("", "x");
		assertTrue(shows(activity, "请输入手机号码"));
		login("23800000001", "x");
		assertTrue(shows(activity, "请正确输入手机号码"));
		login("13800000001", "");
		assertTrue(shows(activity, "请输入密码"));
		login("13800000001", "000000");
		assertTrue(AppServer.idleUntil(() -> shows(activity, "密码错误")));
		assertEquals("", SharepreferenceUtil.getDate(activity, "uid", "zhxq"));
	}
}
