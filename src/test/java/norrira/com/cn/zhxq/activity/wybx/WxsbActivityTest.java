package norrira.com.cn.zhxq.activity.wybx;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.grzx.SbRecodeActivity;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import standin.StandInServer;

/** Reporting a repair and the repair items. */
@RunWith(RobolectricTestRunner.class)
public class WxsbActivityTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(), new String[][] { { "uid", "1001" }, { "gid", "1" },
				{ "hid", "101" }, { "xq_status", "Y" }, { "remember_account", "13800000001" } }, "zhxq");
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	@Test
	public void waterFaultIsReportedWithTheChosenDescriptionAndListedInMyDeclarations() {
		WxsbActivity wxsb = Robolectric.buildActivity(WxsbActivity.class).setup().get();
		wxsb.findViewById(R.id.ll_ysgz).performClick();
		Intent next = shadowOf(wxsb).getNextStartedActivity();
		WybxConfirmActivity confirm = Robolectric.buildActivity(WybxConfirmActivity.class, next).setup().get();
		assertEquals("无故停水，请查找原因", ((TextView) confirm.findViewById(R.id.tv_gzms)).getText().toString());
		confirm.findViewById(R.id.btn_sub).performClick();
		assertTrue(AppServer.idleUntil(confirm::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
		StandInServer.Request sent = server.last("/zhxq/zhxq_subproinfo.flow");
		assertEquals("用水故障", sent.param("type"));
		assertEquals("无故停水，请查找原因", sent.param("content"));
		assertEquals("13800000001", sent.param("phone"));
		assertEquals(14, sent.param("times").length());
		ListView mine = (ListView) Robolectric.buildActivity(SbRecodeActivity.class).setup().get().findViewById(R.id.listview);
		assertTrue(AppServer.idleUntil(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 2));
		assertTrue(mine.getAdapter().getItem(1).toString().endsWith("未处理\n无故停水，请查找原因"));
	}

	@Test
	public void communityWithoutTheServiceCannotReport() {
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(), new String[][] { { "xq_status", "N" } }, "zhxq");
		WxsbActivity wxsb = Robolectric.buildActivity(WxsbActivity.class).setup().get();
		wxsb.findViewById(R.id.ll_ysgz).performClick();
		assertNull(shadowOf(wxsb).getNextStartedActivity());
		assertEquals("您所在小区未开通此功能", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void repairListShowsTheRepairItems() {
		WybxActivity wybx = Robolectric.buildActivity(WybxActivity.class).setup().get();
		ExpandableListView list = (ExpandableListView) wybx.findViewById(R.id.listview);
		assertTrue(AppServer.idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == 2));
		assertEquals("电路跳闸", list.getExpandableListAdapter().getChild(0, 1));
	}
}
