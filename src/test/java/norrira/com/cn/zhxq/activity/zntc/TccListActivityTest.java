package norrira.com.cn.zhxq.activity.zntc;

import static org.junit.Assert.assertEquals;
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

import com.baidu.navisdk.BaiduNaviManager;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import standin.StandInServer;

/** 智能停车：附近停车场列表、导航、地图 */
@RunWith(RobolectricTestRunner.class)
public class TccListActivityTest {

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
	public void listsPublicCarParksAndNavigatesToOne() {
		TccListActivity activity = Robolectric.buildActivity(TccListActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listview);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter().getCount() == 2));
		assertEquals("2", server.last("/zhxq/zhxq_park_listinfo.flow").param("parkType"));

		shadowOf(list).populateItems();
		list.getChildAt(0).findViewById(R.id.tx_daohang).performClick();
		assertEquals("长沙市天心区书院路1号", BaiduNaviManager.getInstance().lastEnd.getName());
		BaiduNaviManager.getInstance().routePlanned();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(BNavigatorActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("长沙市天心区书院路1号", next.getStringExtra("end_name"));

		activity.findViewById(R.id.ll_right_operation).performClick();
		Intent map = shadowOf(activity).getNextStartedActivity();
		assertEquals(ZntcActivity.class.getName(), map.getComponent().getClassName());
		assertEquals(2, ((java.util.List<?>) map.getSerializableExtra("tccinfo")).size());
	}
}
