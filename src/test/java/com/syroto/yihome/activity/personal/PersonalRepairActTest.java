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

import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.syroto.yihome.activity.main.LoginActTest;
import com.syroto.yihome.activity.myservice.MyServiceDeclareNewAct;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/** Repair progress: my repairs (also those declared from the services screen), by state, cancelling one still waiting, detail and log. */
@RunWith(RobolectricTestRunner.class)
public class PersonalRepairActTest {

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

	@Test
	public void cancelAWaitingRepair() {
		PersonalRepairAct act = Robolectric.buildActivity(PersonalRepairAct.class).setup().get();
		ListView list = (ListView) act.findViewById(R.id.personal_repair_list);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() == 2));
		assertEquals(View.GONE, list.getAdapter().getView(2, null, list).findViewById(R.id.personal_repair_cancel).getVisibility()); // 0 是下拉刷新的头
		list.getAdapter().getView(1, null, list).findViewById(R.id.personal_repair_cancel).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
		assertTrue(AppServer.idleUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 2 && "已取消".equals(
				((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.personal_repair_stast)).getText().toString())));
		JsonObject repair = server.state.getAsJsonObject("personal").getAsJsonArray("repairs").get(0).getAsJsonObject();
		assertEquals("5", repair.get("status").getAsString());
	}

	@Test
	public void aStateTabListsOnlyTheRepairsInThatState() {
		PersonalRepairAct act = Robolectric.buildActivity(PersonalRepairAct.class).setup().get();
		ListView list = (ListView) act.findViewById(R.id.personal_repair_list);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() == 2));
		act.findViewById(R.id.tabrb3).performClick();
		assertTrue(AppServer.idleUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 1));
		assertEquals("门锁损坏", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.personal_repair_content)).getText().toString());
	}

	/** Opens the repair in the given row of my repair progress (the list has the pull-to-refresh header first). */
	private static PersonalRepairDetailsAct openDetail(int row, int rows) {
		PersonalRepairAct act = Robolectric.buildActivity(PersonalRepairAct.class).setup().get();
		ListView list = (ListView) act.findViewById(R.id.personal_repair_list);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() == rows));
		list.performItemClick(null, list.getHeaderViewsCount() + row, 0);
		return Robolectric.buildActivity(PersonalRepairDetailsAct.class, shadowOf(act).getNextStartedActivity()).setup().get();
	}

	@Test
	public void aRepairOpensItsDetailAndProcessingLog() {
		PersonalRepairDetailsAct detail = openDetail(1, 2);
		TextView content = (TextView) detail.findViewById(R.id.personal_detail_content);
		assertTrue(AppServer.idleUntil(() -> "门锁损坏".equals(content.getText().toString())));
		assertEquals("已完成", ((TextView) detail.findViewById(R.id.personal_detail_stast)).getText().toString());
		assertEquals("13800000000", ((TextView) detail.findViewById(R.id.personal_detail_phone)).getText().toString());

		detail.findViewById(R.id.personal_repair_info).performClick();
		PersonalRepairRecordAct log = Robolectric.buildActivity(PersonalRepairRecordAct.class,
				shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
		LinearLayout records = (LinearLayout) log.findViewById(R.id.order_comment);
		TextView company = (TextView) log.findViewById(R.id.tv_name);
		assertTrue(AppServer.idleUntil(() -> records.getChildCount() == 2 && "阳光物业".equals(company.getText().toString())));
		assertEquals("门锁已更换", ((TextView) records.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
		assertEquals("维修人员-王师傅", ((TextView) log.findViewById(R.id.tv_serverphone)).getText().toString());
	}

	@Test
	public void aRepairDeclaredFromServicesShowsInTheProgressList() {
		MyServiceDeclareNewAct declare = Robolectric.buildActivity(MyServiceDeclareNewAct.class).setup().get();
		ListView types = (ListView) declare.findViewById(R.id.service_declare_type);
		TextView addr = (TextView) declare.findViewById(R.id.service_declare_addr);
		assertTrue(AppServer.idleUntil(() -> types.getAdapter() != null && addr.length() > 0));
		((EditText) declare.findViewById(R.id.service_declare_nr)).setText("阳台灯不亮");
		types.performItemClick(null, 0, 0);
		declare.findViewById(R.id.service_declare_btn).performClick();
		assertTrue(AppServer.idleUntil(declare::isFinishing));

		PersonalRepairDetailsAct detail = openDetail(2, 3);
		TextView content = (TextView) detail.findViewById(R.id.personal_detail_content);
		assertTrue(AppServer.idleUntil(() -> "阳台灯不亮".equals(content.getText().toString())));
		assertEquals("水电维修", ((TextView) detail.findViewById(R.id.personal_detail_type)).getText().toString());
	}

	@Test
	public void theRepairWorkersLabelCallsTheWorkersPhone() {
		PersonalRepairDetailsAct detail = openDetail(1, 2);
		TextView content = (TextView) detail.findViewById(R.id.personal_detail_content);
		assertTrue(AppServer.idleUntil(() -> "门锁损坏".equals(content.getText().toString())));
		detail.findViewById(R.id.personal_repair_info).performClick();
		PersonalRepairRecordAct log = Robolectric.buildActivity(PersonalRepairRecordAct.class,
				shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
		TextView worker = (TextView) log.findViewById(R.id.tv_serverphone);
		assertTrue(AppServer.idleUntil(() -> "维修人员-王师傅".equals(worker.getText().toString())));
		worker.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.mall_dialog_qd).performClick();
		Intent call = shadowOf(log).getNextStartedActivity();
		assertEquals("tel:13900000009", call.getData().toString());
	}
}
