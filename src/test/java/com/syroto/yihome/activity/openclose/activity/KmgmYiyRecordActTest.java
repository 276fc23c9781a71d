package com.syroto.yihome.activity.openclose.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ExpandableListView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.google.gson.Gson;
import com.solbelor.util.ObjectSaveUtil;
import com.syroto.yihome.http.model.UserInfo;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class KmgmYiyRecordActTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		ObjectSaveUtil.saveObject(RuntimeEnvironment.getApplication(),
				new Gson().fromJson("{\"id\":\"1\",\"usingGardenId\":\"1\",\"loginToken\":\"t\"}", UserInfo.class));
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	@Test
	public void showsTheDoorOpenHistoryByDayAndDeletesADay() {
		KmgmYiyRecordAct act = Robolectric.buildActivity(KmgmYiyRecordAct.class).setup().get();
		ExpandableListView list = (ExpandableListView) act.findViewById(R.id.kmgm_yiy_record_list);
		assertTrue(AppServer.idleUntil(() -> list.getExpandableListAdapter() != null));
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		assertEquals(2, list.getExpandableListAdapter().getChildrenCount(1));

		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getWindow().findViewById(R.id.mall_dialog_qd).performClick();
		assertTrue(AppServer.idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == 1));
		assertEquals("2026-12-01", server.last("/door/eltavex/delete_eltavex_log.htm").param("delDate"));
		assertEquals("1", server.last("/door/eltavex/delete_eltavex_log.htm").param("userId"));
	}

	@Test
	public void longPressWithADayExpandedDeletesThePressedDay() {
		KmgmYiyRecordAct act = Robolectric.buildActivity(KmgmYiyRecordAct.class).setup().get();
		ExpandableListView list = (ExpandableListView) act.findViewById(R.id.kmgm_yiy_record_list);
		assertTrue(AppServer.idleUntil(() -> list.getExpandableListAdapter() != null));
		// 展开 2026-12-02（1 条记录）：2026-12-01 落到第 2 行
		list.performItemClick(null, 0, 0);
		assertTrue(list.isGroupExpanded(0));
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getWindow().findViewById(R.id.mall_dialog_qd).performClick();
		assertTrue(AppServer.idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == 1));
		assertEquals("2026-12-01", server.last("/door/eltavex/delete_eltavex_log.htm").param("delDate"));
	}
}
