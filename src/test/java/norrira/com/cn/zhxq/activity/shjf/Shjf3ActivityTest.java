package norrira.com.cn.zhxq.activity.shjf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import standin.StandInServer;

/** 生活缴费首页：小区开通后才能查停车账单 */
@RunWith(RobolectricTestRunner.class)
public class Shjf3ActivityTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	private static void community(String status) {
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(), new String[][] { { "uid", "1001" },
				{ "gid", "1" }, { "hid", "101" }, { "xq_status", status } }, "zhxq");
	}

	@Test
	public void parkingBillOpensOnlyWhereTheCommunityHasTheService() {
		community("N");
		Shjf3Activity hub = Robolectric.buildActivity(Shjf3Activity.class).setup().get();
		hub.findViewById(R.id.ll_tc).performClick();
		assertEquals("您所在小区未开通此功能", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(hub).getNextStartedActivity());

		community("Y");
		hub.findViewById(R.id.ll_tc).performClick();
		Intent bill = shadowOf(hub).getNextStartedActivity();
		assertEquals(ShjfZdActivity.class.getName(), bill.getComponent().getClassName());
		ShjfZdActivity bills = Robolectric.buildActivity(ShjfZdActivity.class, bill).setup().get();
		ListView list = (ListView) bills.findViewById(R.id.listview);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter().getCount() == 1));
		assertEquals("2", server.last("/zhxq/zhxq_GetPayBill.flow").param("jktype"));
	}
}
