package norrira.com.cn.zhxq.activity.shjf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.login.LoginActivityTest;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import standin.StandInServer;

/** 生活缴费（旧版）：登录用户的小区缴费项目列表 */
@RunWith(RobolectricTestRunner.class)
public class Shjf2ActivityTest {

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
	public void showsTheCommunitysPayItems() {
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(),
				new String[][] { { "uid", "1001" }, { "gid", "1" } }, "zhxq");
		Shjf2Activity shjf = Robolectric.buildActivity(Shjf2Activity.class).setup().get();
		ListView list = (ListView) shjf.findViewById(android.R.id.list);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter().getCount() == 3));
		assertTrue(AppServer.idleUntil(() -> "小张".equals(((TextView) shjf.findViewById(R.id.tv_name)).getText().toString())));
		assertTrue(LoginActivityTest.shows(list.getAdapter().getView(0, null, list), "物业费"));
		assertEquals("1", server.last("/zhxq/zhxq_getpay.flow").param("gid"));
	}
}
