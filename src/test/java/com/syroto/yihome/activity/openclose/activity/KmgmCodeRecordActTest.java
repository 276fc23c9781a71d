package com.syroto.yihome.activity.openclose.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ListView;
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
public class KmgmCodeRecordActTest {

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
	public void listsTheGardensVisitorPassesAndDeletesOneOnLongPress() {
		KmgmCodeRecordAct act = Robolectric.buildActivity(KmgmCodeRecordAct.class).setup().get();
		ListView list = (ListView) act.findViewById(R.id.kmgm_yq_record_list);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter() != null));
		assertEquals(2, list.getAdapter().getCount());

		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getWindow().findViewById(R.id.mall_dialog_qd).performClick();
		assertTrue(AppServer.idleUntil(() -> list.getAdapter().getCount() == 1));
		assertEquals("2", server.last("/door/qrcode/delete_qrcode_invite.htm").param("inviteId"));
	}
}
