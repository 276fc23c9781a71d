package com.syroto.yihome.activity.myservice;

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

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.syroto.yihome.activity.main.LoginAct;
import com.syroto.yihome.activity.main.LoginActTest;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/** 社区民警: the garden's police card; a like counts once per user; call; comments. */
@RunWith(RobolectricTestRunner.class)
public class MyServicePoliceActTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		LoginActTest.endSession();
	}

	@After
	public void tearDown() {
		LoginActTest.endSession();
		AppServer.stop(server);
	}

	@Test
	public void likesCallsAndComments() {
		LoginAct login = LoginActTest.logIn("13800000000", "123456");
		assertTrue(AppServer.idleUntil(login::isFinishing));
		MyServiceMainAct main = Robolectric.buildActivity(MyServiceMainAct.class).setup().get();
		((GridView) main.findViewById(R.id.service_main_grid01)).performItemClick(null, 1, 1);
		MyServicePoliceAct act = Robolectric.buildActivity(MyServicePoliceAct.class, shadowOf(main).getNextStartedActivity()).setup().get();
		TextView name = (TextView) act.findViewById(R.id.service_police_name);
		TextView zan = (TextView) act.findViewById(R.id.service_police_dz);
		assertTrue(AppServer.idleUntil(() -> name.length() > 0));
		assertEquals("本社区民警：李警官", name.getText().toString());
		assertEquals("1", zan.getText().toString());

		act.findViewById(R.id.service_police_ldz).performClick();
		assertTrue(AppServer.idleUntil(() -> "2".equals(zan.getText().toString())));
		act.findViewById(R.id.service_police_ldc).performClick();
		assertTrue(AppServer.idleUntil(() -> "你已评价过该民警".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("0", ((TextView) act.findViewById(R.id.service_police_dc)).getText().toString());

		act.findViewById(R.id.service_police_linphone).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getWindow().findViewById(R.id.mall_dialog_qd).performClick();
		Intent call = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0731-84110110", call.getData().toString());

		act.findViewById(R.id.service_police_lpl).performClick();
		Intent comments = shadowOf(act).getNextStartedActivity();
		MyServiceCommentAct comment = Robolectric.buildActivity(MyServiceCommentAct.class, comments).setup().get();
		ListView list = (ListView) comment.findViewById(R.id.service_comment_list);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter() != null));
		assertEquals(1, list.getAdapter().getCount());
		((EditText) comment.findViewById(R.id.service_comment_edi)).setText("辛苦了");
		comment.findViewById(R.id.service_comment_btn).performClick();
		assertTrue(AppServer.idleUntil(() -> list.getAdapter().getCount() == 2));
		assertEquals("辛苦了", server.last("/convenience_services/add_police_comment.htm").param("comment"));
	}

	@Test
	public void callingAGardenWithNoPoliceCardSaysSoInsteadOfCrashing() {
		synchronized (server.state) {
			server.state.getAsJsonObject("services").getAsJsonArray("police").remove(0);
		}
		LoginAct login = LoginActTest.logIn("13800000000", "123456");
		assertTrue(AppServer.idleUntil(login::isFinishing));
		MyServiceMainAct main = Robolectric.buildActivity(MyServiceMainAct.class).setup().get();
		((GridView) main.findViewById(R.id.service_main_grid01)).performItemClick(null, 1, 1);
		MyServicePoliceAct act = Robolectric.buildActivity(MyServicePoliceAct.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertTrue(AppServer.idleUntil(() -> server.last("/convenience_services/query_police.htm") != null));
		act.findViewById(R.id.service_police_linphone).performClick();
		assertEquals("获取数据错误。", ShadowToast.getTextOfLatestToast());
	}
}
