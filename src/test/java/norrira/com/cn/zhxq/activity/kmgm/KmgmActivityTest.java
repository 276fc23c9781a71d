package norrira.com.cn.zhxq.activity.kmgm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import standin.BtkeyRoutes;
import standin.LockRadio;
import standin.StandInLock;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class KmgmActivityTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(),
				new String[][] { { "uid", "1001" }, { "gid", "1" }, { "remember_account", "13800000001" } }, "zhxq");
		LockRadio.setAppKey(RuntimeEnvironment.getApplication(), "demo-app-key");
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	@Test
	public void tapOnAKeyOpensTheDoorAndLogsIt() throws Exception {
		StandInLock lock = BtkeyRoutes.lock(server.state, "1");
		LockRadio.attach(lock);
		KmgmActivity act = Robolectric.buildActivity(KmgmActivity.class).setup().get();
		ViewGroup pager = (ViewGroup) act.findViewById(R.id.jazzy_viewpager);
		assertTrue(AppServer.idleUntil(() -> pager.getChildCount() > 0));
		pager.getChildAt(0).findViewById(R.id.ll_1).performClick();
		assertTrue(AppServer.idleUntil(() -> server.last("/zhxq/zhxq_UpdateEltavexUserLog.flow") != null));
		assertEquals(1, lock.opened);
		assertEquals("开门成功，打开门的钥匙名为：1号门", ShadowToast.getTextOfLatestToast());
		assertEquals("1", server.last("/zhxq/zhxq_UpdateEltavexUserLog.flow").param("EltavexId"));
		assertEquals("1001", server.last("/zhxq/zhxq_RandDiscount.flow").param("uid"));
	}
}
