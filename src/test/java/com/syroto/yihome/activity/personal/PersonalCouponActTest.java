package com.syroto.yihome.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syroto.yihome.activity.main.LoginAct;
import com.syroto.yihome.activity.main.LoginActTest;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/** My coupons: the list, a coupon's detail, and redeeming it with the merchant's confirmation code. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCouponActTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		LoginActTest.endSession();
		LoginAct login = LoginActTest.logIn("13800000000", "123456");
		assertTrue(AppServer.idleUntil(login::isFinishing));
	}

	@After
	public void tearDown() {
		LoginActTest.endSession();
		AppServer.stop(server);
	}

	private static void redeem(PersonalCouponInfoAct act, String code) {
		((EditText) act.findViewById(R.id.ed_duihuan)).setText(code);
		act.findViewById(R.id.tx_duihuan).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.mall_dialog_qd).performClick();
	}

	@Test
	public void redeemACoupon() {
		PersonalCouponAct list = Robolectric.buildActivity(PersonalCouponAct.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.myorderformlist);
		assertTrue(AppServer.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1));
		rows.performItemClick(null, 1, 1); // 第一行（下拉刷新的头在 0）
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals("31", open.getStringExtra("discountId"));
		PersonalCouponInfoAct act = Robolectric.buildActivity(PersonalCouponInfoAct.class, open).setup().get();
		TextView state = (TextView) act.findViewById(R.id.tx_stat);
		assertTrue(AppServer.idleUntil(() -> "未使用".equals(state.getText().toString())));
		assertEquals("楼下超市满50减10", ((TextView) act.findViewById(R.id.tx_name)).getText().toString());
		redeem(act, "1234");
		assertTrue(AppServer.idleUntil(() -> ShadowToast.showedToast("商家确认码错误")));
		redeem(act, "8866");
		assertTrue(AppServer.idleUntil(() -> "已使用".equals(state.getText().toString())));
	}
}
