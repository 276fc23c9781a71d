package norrira.com.cn.zhxq.activity.paxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.cxwy.CxwyActivity;
import norrira.com.cn.zhxq.activity.wdj.WdjActivity;
import norrira.com.cn.zhxq.bean.Paxb;
import norrira.com.cn.zhxq.imagescan.activity.AutoImageShower;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import standin.StandInServer;

/** 平安小宝: the tracker list from the services tab, with online state, and locating one; a tracker's photo shown large. */
@RunWith(RobolectricTestRunner.class)
public class PaxbActivityTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(), new String[][] { { "uid", "1001" }, { "gid", "1" },
				{ "hid", "101" }, { "xq_status", "Y" } }, "zhxq");
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	private static boolean later() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return true;
	}

	@Test
	public void theCarTrackerGroupOpensCarCare() {
		PaxbActivity paxb = Robolectric.buildActivity(PaxbActivity.class).setup().get();
		ExpandableListView list = (ExpandableListView) paxb.findViewById(R.id.listview);
		assertTrue(AppServer.idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == 2));
		View car = list.getExpandableListAdapter().getGroupView(1, false, null, list);
		assertEquals("车辆定位", ((TextView) car.findViewById(R.id.tv_name)).getText().toString());
		car.performClick();
		assertEquals(CxwyActivity.class.getName(), shadowOf(paxb).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void listsMyTrackersWithTheirStateAndLocatesAnOnlineOne() {
		WdjActivity wdj = Robolectric.buildActivity(WdjActivity.class).setup().get();
		wdj.findViewById(R.id.ll_paxb).performClick();
		Intent next = shadowOf(wdj).getNextStartedActivity();
		assertEquals(PaxbActivity.class.getName(), next.getComponent().getClassName());
		PaxbActivity paxb = Robolectric.buildActivity(PaxbActivity.class, next).setup().get();
		ExpandableListView list = (ExpandableListView) paxb.findViewById(R.id.listview);
		// 在线状态在列表到后 100ms 才去查
		assertTrue(AppServer.idleUntil(() -> later()
				&& list.getExpandableListAdapter().getGroupCount() > 0
				&& list.getExpandableListAdapter().getChildrenCount(0) == 2
				&& "N".equals(((Paxb) list.getExpandableListAdapter().getChild(0, 1)).getState())
				&& "Y".equals(((Paxb) list.getExpandableListAdapter().getChild(0, 0)).getState())));
		Paxb first = (Paxb) list.getExpandableListAdapter().getChild(0, 0);
		assertEquals("爷爷的小宝", first.getSname());
		assertEquals("30.2741", first.getPaxbNowInfo().getXy1());

		list.expandGroup(0);
		list.performItemClick(null, 1, 0);
		next = shadowOf(paxb).getNextStartedActivity();
		assertEquals(PaxbMapActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13900000011", ((Paxb) next.getSerializableExtra("paxb")).getSmobile());
		PaxbMapActivity map = Robolectric.buildActivity(PaxbMapActivity.class, next).setup().get();
		BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
		assertEquals(30.2741, ((Marker) baiduMap.getOverlays().get(0)).getPosition().latitude, 0.01);
	}

	@Test
	public void tappingATrackersPhotoShowsItLarge() {
		StandInServer.find(server.state.getAsJsonObject("zbfw").getAsJsonArray("trackers").get(0).getAsJsonObject(), "data", "id", "11")
				.addProperty("imgurl", "/upload/paxb/11.jpg");
		PaxbActivity paxb = Robolectric.buildActivity(PaxbActivity.class).setup().get();
		ExpandableListView list = (ExpandableListView) paxb.findViewById(R.id.listview);
		assertTrue(AppServer.idleUntil(() -> list.getExpandableListAdapter().getGroupCount() > 0));
		list.getExpandableListAdapter().getChildView(0, 0, false, null, list).findViewById(R.id.iv_tx).performClick();
		Intent next = shadowOf(paxb).getNextStartedActivity();
		assertEquals(AutoImageShower.class.getName(), next.getComponent().getClassName());
		assertEquals("/upload/paxb/11.jpg", next.getStringExtra("bimg"));
		AutoImageShower shower = Robolectric.buildActivity(AutoImageShower.class, next).setup().get();
		assertTrue(((BitmapDrawable) ((ImageView) shower.findViewById(R.id.tv_big)).getDrawable()).getBitmap() != null);
	}
}
