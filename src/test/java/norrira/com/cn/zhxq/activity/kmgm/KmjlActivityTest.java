package norrira.com.cn.zhxq.activity.kmgm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ExpandableListView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.bean.Yqjl;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class KmjlActivityTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(), new String[][] { { "uid", "1001" }, { "gid", "1" } }, "zhxq");
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	@Test
	public void showsTheOpenHistoryByDayAndDeletesADayTheRestKeepTheirOwnRows() {
		KmjlActivity act = Robolectric.buildActivity(KmjlActivity.class).setup().get();
		ExpandableListView list = (ExpandableListView) act.findViewById(R.id.listview);
		assertTrue(AppServer.idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == 2));
		list.getOnItemLongClickListener().onItemLongClick(list, list.getExpandableListAdapter().getGroupView(0, false, null, list), 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(AppServer.idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == 1));
		assertEquals("2026-12-03", server.last("/zhxq/zhxq_DelEltavexLog.flow").param("dt"));
		// the rows left after the reload show their own times, not those of the deleted day
		assertEquals("2026-12-02 18:20:00", ((Yqjl) list.getExpandableListAdapter().getChild(0, 0)).getLogtime());
	}
}
