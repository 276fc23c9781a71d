package norrira.com.cn.zhxq.activity.jjaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.bean.monitor.Monitor;
import norrira.com.cn.zhxq.bus.MonitorManager;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class JjafSetActivityTest {

	private StandInServer server;
	private Monitor monitor;
	private JjafSetActivity act;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(), new String[][] { { "remember_account", "13800000000" } },
				"zhxq");
		monitor = new Monitor();
		monitor.setCuid("C0001");
		monitor.setUid("TUTKUID0001");
		monitor.setName("客厅");
		MonitorManager.getInstance().clear();
		MonitorManager.getInstance().addVideo(monitor);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JjafSetActivity.class).putExtra("cuid", "C0001")
				.putExtra("position", 0);
		act = Robolectric.buildActivity(JjafSetActivity.class, intent).setup().get();
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	private Dialog choose(int item) {
		ListView menu = (ListView) act.findViewById(R.id.listview);
		menu.performItemClick(menu, item, item);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void cameraIsRenamed() {
		Dialog dialog = choose(4);
		((EditText) dialog.findViewById(R.id.et_modify)).setText("书房");
		dialog.findViewById(R.id.tv_ok).performClick();
		assertTrue(AppServer.idleUntil(() -> "书房".equals(monitor.getName())));
		assertEquals("书房", StandInServer.find(server.state, "monitors", "cuid", "C0001").get("name").getAsString());
	}

	@Test
	public void cameraIsUnbound() {
		choose(6).findViewById(R.id.tv_ok).performClick();
		assertTrue(AppServer.idleUntil(act::isFinishing));
		assertEquals(0, MonitorManager.getInstance().getVideoList().size());
		assertEquals(null, StandInServer.find(server.state, "monitors", "cuid", "C0001"));
	}
}
