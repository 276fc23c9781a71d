package norrira.com.cn.zhxq.activity.grzx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;


import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.login.WelcomeGlideActivity;
import norrira.com.cn.zhxq.util.PictureDealUtil;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GrzxInfoActivityTest {
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		com.baidu.android.pushservice.PushManager.tags.clear();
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

	/** 设置：邀请家人（邀请码分享）、修改密码、欢迎页、关于、推送开关、注销 */
	@Test
	public void settings() {
		GrzxSetActivity set = Robolectric.buildActivity(GrzxSetActivity.class).setup().get();
		set.findViewById(R.id.ll_yqjr).performClick();
		assertTrue(AppServer.idleUntil(() -> shadowOf(set).peekNextStartedActivity() != null));
		set.findViewById(R.id.ll_xgmm).performClick();
		assertEquals(XgmmActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
		Robolectric.buildActivity(XgmmActivity.class).setup();
		set.findViewById(R.id.ll_hyy).performClick();
		WelcomeGlideActivity pages = Robolectric.buildActivity(WelcomeGlideActivity.class, shadowOf(set).getNextStartedActivity())
				.setup().get();
		android.widget.ViewFlipper flipper = pages.findViewById(R.id.viewflipper);
		assertEquals(2, flipper.getChildCount());
		pages.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 300, 0),
				MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 300, 0), -1000, 0);
		assertEquals(1, flipper.getDisplayedChild());
		pages.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 300, 0));
		pages.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 200, 300, 0));
		assertTrue(pages.isFinishing());
		set.findViewById(R.id.ll_gy).performClick();
		Robolectric.buildActivity(AboutActivity.class, shadowOf(set).getNextStartedActivity()).setup();
		set.findViewById(R.id.cb_tzts).performClick();
		assertFalse(com.baidu.android.pushservice.PushManager.tags.contains("13800000001"));
		set.findViewById(R.id.cb_tzts).performClick();
		assertTrue(com.baidu.android.pushservice.PushManager.tags.contains("13800000001"));
		set.findViewById(R.id.ll_zhuxiao).performClick();
		assertEquals("", SharepreferenceUtil.getDate(set, "uid", "zhxq"));
		assertTrue(set.isFinishing());
	}

	/** 个人信息：点头像 → 从相册选择 → 裁剪 → 上传头像 */
	@Test
	public void uploadAvatar() throws Exception {
		GrzxInfoActivity info = Robolectric.buildActivity(GrzxInfoActivity.class).setup().get();
		assertTrue(AppServer.idleUntil(() -> "小张".equals(((TextView) info.findViewById(R.id.tx_nc)).getText().toString())));
		info.findViewById(R.id.iv_tx).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// 裁剪程序（设备）把头像写到 EXTRA_OUTPUT 那条图片记录的文件里
		android.database.Cursor row = info.getContentResolver().query(PictureDealUtil.MY_AVATAR_URI, null, null, null, null);
		row.moveToFirst();
		java.io.File picture = new java.io.File(row.getString(row.getColumnIndex("_data")));
		row.close();
		picture.getParentFile().mkdirs();
		java.nio.file.Files.write(picture.toPath(), new byte[] { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9 });
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
		assertTrue(AppServer.idleUntil(() -> server.last("/zhxq/zhxq_updateinfo.flow") != null));
		assertEquals("1", server.last("/zhxq/zhxq_updateinfo.flow").param("type"));
		assertEquals(4, server.last("/zhxq/zhxq_updateinfo.flow").files.get("content").length);
		assertTrue(AppServer.idleUntil(() -> StandInServer.find(server.state.getAsJsonObject("zhxq"), "accounts", "uid", "1001")
				.has("headpicurl")));
	}
}
