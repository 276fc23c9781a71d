package norrira.com.cn.zhxq.activity.zntc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import standin.StandInServer;

/** 停车账户充值：余额，选择缴费方式，支付宝未付款，微信下单；替他人充值 */
@RunWith(RobolectricTestRunner.class)
public class ZntcRechargeActivityTest {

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

	/** The crouton (ActivityBase.showCrouton) with this text is on the screen. */
	public static boolean croutonShows(Activity a, String text) {
		ViewGroup g = (ViewGroup) a.findViewById(R.id.alternate_view_group);
		for (int i = 0; i < g.getChildCount(); i++) {
			if (g.getChildAt(i) instanceof TextView && text.equals(((TextView) g.getChildAt(i)).getText().toString())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void topUpShowsBalanceAndPaymentIsNotMadeByTheStandIns() {
		ZntcRechargeActivity recharge = Robolectric.buildActivity(ZntcRechargeActivity.class).setup().get();
		TextView balance = (TextView) recharge.findViewById(R.id.tx_monry);
		assertTrue(AppServer.idleUntil(() -> "50.00".equals(balance.getText().toString())));

		((EditText) recharge.findViewById(R.id.ed_chongzhika)).setText("20");
		recharge.findViewById(R.id.rech_submit).performClick();
		Intent next = shadowOf(recharge).getNextStartedActivity();
		assertEquals(TccJiaofeifangshiActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("20", next.getStringExtra("money"));

		TccJiaofeifangshiActivity way = Robolectric.buildActivity(TccJiaofeifangshiActivity.class, next).setup().get();
		assertEquals("￥20", ((TextView) way.findViewById(R.id.tx_money)).getText().toString());
		way.findViewById(R.id.ll_zhi).performClick();
		assertTrue(AppServer.idleUntil(() -> croutonShows(way, "用户中途取消")));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(way).getResultCode());

		int sent = WXAPIFactory.sent.size();
		way.findViewById(R.id.ll_wx).performClick();
		BaseReq req = WXAPIFactory.sent.get(sent);
		assertTrue(((PayReq) req).prepayId.length() > 14);
	}

	@Test
	public void spendingRecordsListTheWalletsMovements() {
		ZntcRechargeActivity recharge = Robolectric.buildActivity(ZntcRechargeActivity.class).setup().get();
		recharge.findViewById(R.id.ll_mx).performClick();
		Intent next = shadowOf(recharge).getNextStartedActivity();
		ZntcXfjlActivity records = Robolectric.buildActivity(ZntcXfjlActivity.class, next).setup().get();
		android.widget.ListView list = (android.widget.ListView) records.findViewById(R.id.listview);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter().getCount() == 1));
		assertEquals("2026-12-01  停车费  -15.00元", list.getAdapter().getItem(0));
	}

	@Test
	public void anUnsignedPaidAnswerIsNotTakenAsPaid() throws Exception {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), TccJiaofeifangshiActivity.class);
		open.putExtra("money", "20");
		open.putExtra("uid", "1001");
		TccJiaofeifangshiActivity way = Robolectric.buildActivity(TccJiaofeifangshiActivity.class, open).setup().get();
		int orders = com.alipay.sdk.app.PayTask.orders.size();
		com.alipay.sdk.app.PayTask.resultStatus = "9000";
		try {
			way.findViewById(R.id.ll_zhi).performClick();
			assertTrue(AppServer.idleUntil(() -> com.alipay.sdk.app.PayTask.orders.size() > orders));
			Thread.sleep(500);
			shadowOf(android.os.Looper.getMainLooper()).idle();
		} finally {
			com.alipay.sdk.app.PayTask.resultStatus = "6001";
		}
		assertTrue(!croutonShows(way, "充值成功"));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(way).getResultCode());
	}

	@Test
	public void topsUpAnotherUserFoundByPhoneNumber() {
		ZntcRechargeActivity recharge = Robolectric.buildActivity(ZntcRechargeActivity.class).setup().get();
		recharge.findViewById(R.id.tv_right).performClick();
		Intent next = shadowOf(recharge).getNextStartedActivity();
		ZntcRechargeTwoActivity other = Robolectric.buildActivity(ZntcRechargeTwoActivity.class, next).setup().get();
		View submit = other.findViewById(R.id.rech_submit);
		assertEquals(View.VISIBLE, submit.getVisibility());
		((EditText) other.findViewById(R.id.ed_phone)).setText("13800000002");
		other.findViewById(R.id.tx_rmb50).performClick();
		submit.performClick();
		assertTrue(AppServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dia_tx1) != null));
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("您是否为小李充值50元", ((TextView) ask.findViewById(R.id.dia_tx1)).getText().toString());
		ask.findViewById(R.id.dia_tx3).performClick();
		Intent pay = shadowOf(other).getNextStartedActivity();
		assertEquals(TccJiaofeifangshiActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("1002", pay.getStringExtra("uid"));
		assertEquals("50", pay.getStringExtra("money"));
	}
}
