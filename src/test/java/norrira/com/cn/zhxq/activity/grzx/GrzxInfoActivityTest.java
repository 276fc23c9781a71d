package norrira.com.cn.zhxq.activity.grzx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GrzxInfoActivityTest {
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(), new String[][] { { "uid", "1001" },
				{ "remember_account", "13800000001" }, { "gid", "1" }, { "hid", "101" } }, "zhxq");
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	/** 个人中心 → 个人信息：改昵称、改性别 */
	@Test
	public void editProfile() {
		GrzxActivity hub = Robolectric.buildActivity(GrzxActivity.class).setup().get();
		assertTrue(AppServer.idleUntil(() -> server.last("/zhxq/zhxq_getuserinfo.flow") != null));
		GrzxInfoActivity info = Robolectric.buildActivity(GrzxInfoActivity.class).setup().get();
		TextView nc = info.findViewById(R.id.tx_nc);
		assertTrue(AppServer.idleUntil(() -> "小张".equals(nc.getText().toString())));
		info.findViewById(R.id.ll_nc).performClick();
		Intent xg = shadowOf(info).getNextStartedActivity();
		GrzxXgActivity edit = Robolectric.buildActivity(GrzxXgActivity.class, xg).setup().get();
		((EditText) edit.findViewById(R.id.et_content)).setText("张大哥");
		edit.findViewById(R.id.btn_send).performClick();
		assertTrue(AppServer.idleUntil(edit::isFinishing));
		shadowOf(info).receiveResult(xg, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
		assertEquals("张大哥", nc.getText().toString());
		info.findViewById(R.id.ll_xb).performClick();
		Intent xb = shadowOf(info).getNextStartedActivity();
		XgxbActivity sex = Robolectric.buildActivity(XgxbActivity.class, xb).setup().get();
		sex.findViewById(R.id.ll_female).performClick();
		sex.findViewById(R.id.ll_right_operation).performClick();
		assertTrue(AppServer.idleUntil(sex::isFinishing));
		shadowOf(info).receiveResult(xb, Activity.RESULT_OK, shadowOf(sex).getResultIntent());
		assertEquals("女", ((TextView) info.findViewById(R.id.tx_xb)).getText().toString());
		assertEquals("3", server.last("/zhxq/zhxq_updateinfo.flow").param("type"));
	}

	/** 设置：邀请家人（邀请码分享）、修改密码、注销 */
	@Test
	public void settings() {
		GrzxSetActivity set = Robolectric.buildActivity(GrzxSetActivity.class).setup().get();
		set.findViewById(R.id.ll_yqjr).performClick();
		assertTrue(AppServer.idleUntil(() -> shadowOf(set).peekNextStartedActivity() != null));
		set.findViewById(R.id.ll_xgmm).performClick();
		assertEquals(XgmmActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
		Robolectric.buildActivity(XgmmActivity.class).setup();
		set.findViewById(R.id.ll_gy).performClick();
		Robolectric.buildActivity(AboutActivity.class, shadowOf(set).getNextStartedActivity()).setup();
		set.findViewById(R.id.cb_tzts).performClick();
		assertTrue(com.baidu.android.pushservice.PushManager.tags.isEmpty());
		set.findViewById(R.id.cb_tzts).performClick();
		assertTrue(com.baidu.android.pushservice.PushManager.tags.contains("13800000001"));
		set.findViewById(R.id.ll_zhuxiao).performClick();
		assertEquals("", SharepreferenceUtil.getDate(set, "uid", "zhxq"));
		assertTrue(set.isFinishing());
	}
}
