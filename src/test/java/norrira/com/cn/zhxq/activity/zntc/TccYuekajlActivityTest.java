package norrira.com.cn.zhxq.activity.zntc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import standin.StandInServer;

/** 月卡：记录，续办三个月（从原月卡到期日起），提交记录 */
@RunWith(RobolectricTestRunner.class)
public class TccYuekajlActivityTest {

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
	public void renewsAMonthlyPassFromItsEndDate() {
		TccYuekajlActivity records = Robolectric.buildActivity(TccYuekajlActivity.class).setup().get();
		ListView list = (ListView) records.findViewById(R.id.list_tcjl);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
		shadowOf(list).populateItems();
		list.getChildAt(0).findViewById(R.id.ima_xf).performClick();
		Intent renew = shadowOf(records).getNextStartedActivity();
		assertEquals(TccYuekaActivity.class.getName(), renew.getComponent().getClassName());

		TccYuekaActivity pass = Robolectric.buildActivity(TccYuekaActivity.class, renew).setup().get();
		assertEquals("2026-12-31", ((TextView) pass.findViewById(R.id.tx_stasttime)).getText().toString());
		((RadioButton) pass.findViewById(R.id.rb_3)).setChecked(true);
		TextView money = (TextView) pass.findViewById(R.id.tx_money);
		assertTrue(AppServer.idleUntil(() -> "900".equals(money.getText().toString())));
		pass.findViewById(R.id.rech_submit).performClick();
		assertTrue(AppServer.idleUntil(() -> server.last("/zhxq/zhxq_preManagement_monthCard.flow") != null
				&& "".equals(money.getText().toString())));

		JsonObject applied = StandInServer.find(server.state.getAsJsonObject("parking"), "monthCardApplications", "uid", "1001");
		assertEquals("湘A12345", applied.get("platenumber").getAsString());
		assertEquals("3", applied.get("time").getAsString());
		assertEquals("2026-12-31", applied.get("logtime").getAsString());
	}

	@Test
	public void submittedApplicationsAreListedWithTheirState() {
		JsonObject a = new JsonObject();
		a.addProperty("uid", "1001");
		a.addProperty("parkname", "天心停车场");
		a.addProperty("platenumber", "湘A12345");
		a.addProperty("time", "3");
		a.addProperty("logtime", "2026-12-31");
		a.addProperty("pstate", "0");
		a.addProperty("pstatename", "待审核");
		StandInServer.list(server.state.getAsJsonObject("parking"), "monthCardApplications").add(a);
		TccYuekajlActivity records = Robolectric.buildActivity(TccYuekajlActivity.class).setup().get();
		records.findViewById(R.id.tv_right).performClick();
		Intent next = shadowOf(records).getNextStartedActivity();
		TccYuekaTjjlActivity submitted = Robolectric.buildActivity(TccYuekaTjjlActivity.class, next).setup().get();
		ListView list = (ListView) submitted.findViewById(R.id.list_tcjl);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
		shadowOf(list).populateItems();
		assertEquals("待审核", ((TextView) list.getChildAt(0).findViewById(R.id.tx_yz)).getText().toString());
		assertEquals("湘A12345", ((TextView) list.getChildAt(0).findViewById(R.id.tx_carid)).getText().toString());
	}
}
