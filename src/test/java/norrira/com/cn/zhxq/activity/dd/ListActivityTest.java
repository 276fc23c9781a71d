package norrira.com.cn.zhxq.activity.dd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.widget.ListView;

import com.ddclient.DongSDK.DeviceInfo;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	@Test
	public void gardensDoorbellIsListedAndOpened() {
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(), new String[][] { { "gid", "1" }, { "uid", "1001" } }, "zhxq");
		ListActivity act = Robolectric.buildActivity(ListActivity.class).setup().get();
		ListView list = (ListView) act.findViewById(R.id.biglistview);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter().getCount() == 1));
		assertEquals("1", server.last("/hoadmin/zhxq_GetDongdongByGardenId.flow").param("gid"));

		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(VideoViewActivity.class.getName(), intent.getComponent().getClassName());
		VideoViewActivity video = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
		assertEquals("1栋单元门", ((DeviceInfo) video.getDevice()).DeviceName);
	}

	@Test
	public void gardenWithoutDoorbellsSaysSo() {
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(), new String[][] { { "gid", "2" } }, "zhxq");
		ListActivity act = Robolectric.buildActivity(ListActivity.class).setup().get();
		assertTrue(AppServer.idleUntil(() -> act.findViewById(R.id.ll_view).getVisibility() == android.view.View.VISIBLE));
		assertEquals(null, shadowOf(act).getNextStartedActivity());
	}
}
