package com.syroto.yihome.activity.myservice;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.syroto.yihome.activity.main.LoginActTest;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/** 便民服务: the repair form needs a house; the service phone book calls the number tapped. */
@RunWith(RobolectricTestRunner.class)
public class MyServiceMainActTest {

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
	public void repairIsRefusedWithoutAHouseAndThePhoneBookCallsTheNumber() {
		MyServiceMainAct main = Robolectric.buildActivity(MyServiceMainAct.class).setup().get();
		GridView grid = (GridView) main.findViewById(R.id.service_main_grid);
		grid.performItemClick(null, 0, 0);
		assertEquals("您未绑定房间，无法提交维修申报。", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
		grid.performItemClick(null, 4, 4);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(MyServicePhoneAct.class.getName(), next.getComponent().getClassName());

		MyServicePhoneAct phone = Robolectric.buildActivity(MyServicePhoneAct.class, next).setup().get();
		ExpandableListView list = (ExpandableListView) phone.findViewById(R.id.service_phone_list);
		assertTrue(AppServer.idleUntil(() -> list.getExpandableListAdapter() != null));
		// 未选小区时按默认小区查询
		assertEquals("1", server.last("/convenience_services/query_tel_book.htm").param("gardenId"));
		View row = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
		row.findViewById(R.id.item_service_phone_Clin).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getWindow().findViewById(R.id.mall_dialog_qd).performClick();
		Intent call = shadowOf(phone).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0731-88886666", call.getData().toString());
	}
}
