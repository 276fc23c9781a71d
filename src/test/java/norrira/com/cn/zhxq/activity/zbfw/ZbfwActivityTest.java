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

import android.app.Activity;
import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/** 周边服务 (older category screens): a tile searches the places near me; "more" opens the other categories; the type grid searches within 3 km. */
@RunWith(RobolectricTestRunner.class)
public class ZbfwActivityTest {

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

	private static Intent next(Activity act) {
		assertTrue(AppServer.idleUntil(() -> shadowOf(act).peekNextStartedActivity() != null));
		return shadowOf(act).getNextStartedActivity();
	}

	@Test
	public void shopsTileListsTheNearbySupermarkets() {
		ZbfwActivity zbfw = Robolectric.buildActivity(ZbfwActivity.class).setup().get();
		zbfw.findViewById(R.id.iv_qzjy).performClick();
		Intent intent = next(zbfw);
		assertEquals(ZbfwPoiInfoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("商场超市", intent.getStringExtra("keyword"));
		assertEquals("超市", server.last("/place/v2/search").param("query"));
		assertEquals(2, ZbfwActivity.poiinfolist.size());
		assertEquals("联华超市", ZbfwActivity.poiinfolist.get(0).name);
	}

	@Test
	public void moreOpensTheOtherCategoriesWhoseSupermarketTileSearchesNearMe() {
		ZbfwActivity zbfw = Robolectric.buildActivity(ZbfwActivity.class).setup().get();
		zbfw.findViewById(R.id.iv_kd).performClick();
		Intent intent = next(zbfw);
		assertEquals(ZbfwMore1Activity.class.getName(), intent.getComponent().getClassName());

		ZbfwMore1Activity more = Robolectric.buildActivity(ZbfwMore1Activity.class, intent).setup().get();
		more.findViewById(R.id.ll_supermarket).performClick();
		Intent list = next(more);
		assertEquals(ZbfwPoiInfoActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("1", list.getStringExtra("activityFlag"));
		assertEquals("超市", list.getStringExtra("title"));
		assertEquals(2, Zbfw1Activity.poiinfolist.size());
	}

	@Test
	public void typeScreensSupermarketTileListsTheSupermarketsWithin3Km() {
		ZbfwTypeActivity type = Robolectric.buildActivity(ZbfwTypeActivity.class).setup().get();
		type.findViewById(R.id.iv_supermarket).performClick();
		Intent intent = next(type);
		assertEquals(ZbfwPoiInfoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("超市", intent.getStringExtra("keyword"));
		assertEquals("3000", server.last("/place/v2/search").param("radius"));
		assertEquals(2, ZbfwTypeActivity.poiinfolist.size());
		assertEquals("湖滨银泰超市", ZbfwTypeActivity.poiinfolist.get(1).name);
	}
}
