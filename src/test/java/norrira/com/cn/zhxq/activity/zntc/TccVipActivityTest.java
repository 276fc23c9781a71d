package norrira.com.cn.zhxq.activity.zntc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import standin.StandInServer;

/** 访客车辆邀请：选停车场、车牌、到访日期，确认后邀请；邀请记录 */
@RunWith(RobolectricTestRunner.class)
public class TccVipActivityTest {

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
	public void invitesAVisitorsCarToTheCommunityCarPark() {
		TccVipActivity vip = Robolectric.buildActivity(TccVipActivity.class).setup().get();
		vip.findViewById(R.id.ll_parkid).performClick();
		assertTrue(AppServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.lin_add) != null));
		Dialog parks = ShadowDialog.getLatestDialog();
		ViewGroup items = (ViewGroup) parks.findViewById(R.id.lin_add);
		assertEquals(1, items.getChildCount());
		items.getChildAt(0).performClick();
		assertEquals("小区地下停车场", ((TextView) vip.findViewById(R.id.tx_parkid)).getText().toString());

		vip.findViewById(R.id.tx_seng).performClick();
		GridView plate = (GridView) vip.findViewById(R.id.gridview_gsd);
		shadowOf(plate).performItemClick(17);
		shadowOf(plate).performItemClick(0);
		((EditText) vip.findViewById(R.id.ed_cph)).setText("C1234");
		vip.findViewById(R.id.ll_time).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(2026, 11, 24);
		date.onClick(date, DialogInterface.BUTTON_POSITIVE);

		vip.findViewById(R.id.rech_submit).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("车牌号：湘AC1234", ((TextView) confirm.findViewById(R.id.tx_2)).getText().toString());
		confirm.findViewById(R.id.pay_sure).performClick();
		assertTrue(AppServer.idleUntil(() -> vip.isFinishing()));

		JsonObject invite = StandInServer.find(server.state.getAsJsonObject("parking"), "invites", "plateNo", "湘AC1234");
		assertEquals("小区地下停车场", invite.get("parkName").getAsString());
		assertEquals("2026-12-24 00:00:00", invite.get("yintime").getAsString());
	}

	@Test
	public void invitationRecordsListTheUsersInvites() {
		JsonObject i = new JsonObject();
		i.addProperty("orderId", "701");
		i.addProperty("uid", "1001");
		i.addProperty("plateNo", "湘B88888");
		i.addProperty("parkName", "小区地下停车场");
		i.addProperty("yintime", "2026-12-20 00:00:00");
		i.addProperty("youttime", "2026-12-20 23:59:59");
		StandInServer.list(server.state.getAsJsonObject("parking"), "invites").add(i);
		TccVipActivity vip = Robolectric.buildActivity(TccVipActivity.class).setup().get();
		vip.findViewById(R.id.tv_right).performClick();
		TccYqlbActivity records = Robolectric.buildActivity(TccYqlbActivity.class, shadowOf(vip).getNextStartedActivity())
				.setup().get();
		ListView list = (ListView) records.findViewById(android.R.id.list);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter().getCount() == 1));
		assertTrue(((TextView) list.getAdapter().getView(0, null, list)).getText().toString().startsWith("湘B88888  小区地下停车场"));
	}
}
