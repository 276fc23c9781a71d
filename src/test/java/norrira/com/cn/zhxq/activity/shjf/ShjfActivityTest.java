package norrira.com.cn.zhxq.activity.shjf;

import static norrira.com.cn.zhxq.activity.zntc.ZntcRechargeActivityTest.croutonShows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;

/** 生活缴费（旧）：没装支付宝时不再一直转圈 */
@RunWith(RobolectricTestRunner.class)
public class ShjfActivityTest {

	@Test
	public void withoutAlipayTheSpinnerGoesAndSaysSo() {
		ShjfActivity act = Robolectric.buildActivity(ShjfActivity.class).setup().get();
		act.findViewById(R.id.ll_df).performClick();
		Dialog checking = ShadowDialog.getLatestDialog();
		assertTrue(AppServer.idleUntil(() -> !checking.isShowing() && croutonShows(act, "您手机里没有安装支付宝钱包客户端")));
	}
}
