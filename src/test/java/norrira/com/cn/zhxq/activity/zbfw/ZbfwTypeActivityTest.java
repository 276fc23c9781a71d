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

/** 周边服务 (category grid): once located, a tile lists the places of its kind within 3 km. */
@RunWith(RobolectricTestRunner.class)
public class ZbfwTypeActivityTest {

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
	public void supermarketTileListsTheSupermarketsWithin3Km() {
		ZbfwTypeActivity type = Robolectric.buildActivity(ZbfwTypeActivity.class).setup().get();
		type.findViewById(R.id.iv_supermarket).performClick();
		assertTrue(AppServer.idleUntil(() -> shadowOf(type).peekNextStartedActivity() != null));
		Intent intent = shadowOf(type).getNextStartedActivity();
		assertEquals(ZbfwPoiInfoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("超市", intent.getStringExtra("keyword"));
		assertEquals("3000", server.last("/place/v2/search").param("radius"));
		assertEquals(2, ZbfwTypeActivity.poiinfolist.size());
		assertEquals("湖滨银泰超市", ZbfwTypeActivity.poiinfolist.get(1).name);
	}
}
