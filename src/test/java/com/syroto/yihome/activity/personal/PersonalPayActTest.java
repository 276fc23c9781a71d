package com.syroto.yihome.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syroto.yihome.activity.main.LoginActTest;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/** Wallet: the balance, a Ping An top-up that the bank leaves unpaid until it answers paid, and the wallet records. */
@RunWith(RobolectricTestRunner.class)
public class PersonalPayActTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = LoginActTest.startLoggedIn("13800000000", "123456");
	}

	@After
	public void tearDown() {
		LoginActTest.endSession();
		AppServer.stop(server);
	}

	private void topUp(PersonalPayAct act, String money) {
		act.findViewById(R.id.ll_yinlian).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.getWindow().findViewById(R.id.et_money)).setText(money);
		dialog.getWindow().findViewById(R.id.dia_sure).performClick();
	}

	@Test
	public void balanceAndPingAnTopUp() {
		PersonalPayAct act = Robolectric.buildActivity(PersonalPayAct.class).setup().get();
		TextView balance = (TextView) act.findViewById(R.id.manager_tx_monry);
		assertTrue(AppServer.idleUntil(() -> "100.00".equals(balance.getText().toString())));

		topUp(act, "abc");
		assertEquals("请输入正确金额", ShadowToast.getTextOfLatestToast());
		assertNull(server.last("/bank/pingan/recharge/recharge_2_self.htm"));

		topUp(act, "50");
		assertTrue(AppServer.idleUntil(() -> act.getSupportFragmentManager().findFragmentByTag("payDetailFragment") != null));
		DialogFragment detail = (DialogFragment) act.getSupportFragmentManager().findFragmentByTag("payDetailFragment");
		assertEquals("50", server.last("/bank/pingan/recharge/recharge_2_self.htm").param("money"));
		detail.getView().findViewById(R.id.pay_sure).performClick();
		assertTrue(AppServer.idleUntil(() -> ShadowToast.showedToast("支付未完成")));

		synchronized (server.state) {
			server.state.getAsJsonObject("index").addProperty("bankAnswer", "paid");
		}
		detail.getView().findViewById(R.id.pay_sure).performClick();
		assertTrue(AppServer.idleUntil(() -> "150.00".equals(balance.getText().toString())));
		assertTrue(ShadowToast.showedToast("充值成功!"));
	}

	@Test
	public void aScreenRebuiltWhileThePayDetailShowsClosesIt() {
		ActivityController<PersonalPayAct> controller = Robolectric.buildActivity(PersonalPayAct.class).setup();
		topUp(controller.get(), "50");
		assertTrue(AppServer.idleUntil(() -> controller.get().getSupportFragmentManager().findFragmentByTag("payDetailFragment") != null));
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("payDetailFragment"));
	}

	@Test
	public void walletRecordsOfTheUser() {
		WalletDetailAct act = Robolectric.buildActivity(WalletDetailAct.class).setup().get();
		ListView list = (ListView) act.findViewById(R.id.wallet_detail_list);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter().getCount() == 2));
		android.view.View first = list.getAdapter().getView(0, null, list);
		assertEquals("物业费", ((TextView) first.findViewById(R.id.wallet_detail_desc)).getText().toString());
		assertEquals("-30.00", ((TextView) first.findViewById(R.id.wallet_detail_money)).getText().toString());
	}
}
