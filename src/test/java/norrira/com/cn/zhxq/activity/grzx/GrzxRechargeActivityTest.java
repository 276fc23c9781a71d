package norrira.com.cn.zhxq.activity.grzx;

import static norrira.com.cn.zhxq.activity.zntc.ZntcRechargeActivityTest.croutonShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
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
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import standin.StandInServer;

/** 个人中心钱包充值：没装支付宝时提示下载，装了则去支付宝付款（替身不付款） */
@RunWith(RobolectricTestRunner.class)
public class GrzxRechargeActivityTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(),
				new String[][] { { "uid", "1001" }, { "gid", "1" }, { "hid", "101" } }, "zhxq");
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}


	@Test
	public void alipayTopUpNeedsTheAlipayAppAndIsNotPaidByTheStandIn() {
		GrzxRechargeActivity wallet = Robolectric.buildActivity(GrzxRechargeActivity.class).setup().get();
		((EditText) wallet.findViewById(R.id.ed_chongzhika)).setText("20");
		wallet.findViewById(R.id.ll_zhi).performClick();
		assertTrue(AppServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		assertEquals("您手机里没有安装支付宝钱包客户端，是否去下载？",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		ResolveInfo alipay = new ResolveInfo();
		alipay.activityInfo = new ActivityInfo();
		alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
		alipay.activityInfo.name = "com.eg.android.AlipayGphone.AlipayLogin";
		shadowOf(wallet.getPackageManager()).addResolveInfoForIntent(launcher, alipay);
		wallet.findViewById(R.id.ll_zhi).performClick();
		assertTrue(AppServer.idleUntil(() -> croutonShows(wallet, "用户中途取消")));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(wallet).getResultCode());
	}
}
