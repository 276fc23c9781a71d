package norrira.com.cn.zhxq.activity.zbfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/** 周边服务: a category tile searches the places near me and lists them nearest first. */
@RunWith(RobolectricTestRunner.class)
public class Zbfw1ActivityTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		LocationClient.position = new BDLocation(30.2741, 120.1551, "杭州市", "浙江省杭州市上城区湖滨路");
	}

	@After
	public void tearDown() {
		LocationClient.position = null;
		AppServer.stop(server);
	}

	@Test
	public void supermarketTileListsTheNearbySupermarketsNearestFirst() {
		Zbfw1Activity zbfw = Robolectric.buildActivity(Zbfw1Activity.class).setup().get();
		zbfw.findViewById(R.id.iv_supermarket).performClick();
		assertTrue(AppServer.idleUntil(() -> shadowOf(zbfw).peekNextStartedActivity() != null));
		Intent next = shadowOf(zbfw).getNextStartedActivity();
		assertEquals(ZbfwPoiInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("超市", next.getStringExtra("keyword"));
		// 3 公里内的两家超市，近的在前；城西超市太远
		assertEquals(2, Zbfw1Activity.poiinfolist.size());
		assertEquals("联华超市", Zbfw1Activity.poiinfolist.get(0).name);
		assertEquals("湖滨银泰超市", Zbfw1Activity.poiinfolist.get(1).name);
	}
}
