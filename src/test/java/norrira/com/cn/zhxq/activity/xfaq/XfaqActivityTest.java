package norrira.com.cn.zhxq.activity.xfaq;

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
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import standin.StandInServer;

/** Fire safety: call 119, SMS where I am, report a hazard, read fire knowledge. */
@RunWith(RobolectricTestRunner.class)
public class XfaqActivityTest {

	private StandInServer server;
	private XfaqActivity xfaq;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(), new String[][] { { "uid", "1001" }, { "gid", "1" },
				{ "realname", "张三" }, { "remember_account", "13800000001" } }, "zhxq");
		xfaq = Robolectric.buildActivity(XfaqActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		LocationClient.position = null;
		AppServer.stop(server);
	}

	@Test
	public void callsTheFireBrigadeAfterConfirming() {
		xfaq.findViewById(R.id.ll_dhbj).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf(xfaq).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel://119", call.getDataString());
	}

	@Test
	public void smsCarriesMyLocationNameAndPhone() {
		LocationClient.position = new BDLocation(28.1, 112.9, "长沙市", "青园小区3栋");
		xfaq.findViewById(R.id.ll_dwbj).performClick();
		assertTrue(AppServer.idleUntil(() -> shadowOf(xfaq).peekNextStartedActivity() != null));
		Intent sms = shadowOf(xfaq).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("青园小区3栋发生火情，请速救援！报警人:张三,联系电话：13800000001", sms.getStringExtra("sms_body"));
	}

	@Test
	public void hazardIsReported() {
		xfaq.findViewById(R.id.ll_xfyh).performClick();
		XfyhActivity xfyh = Robolectric.buildActivity(XfyhActivity.class, shadowOf(xfaq).getNextStartedActivity()).setup().get();
		((EditText) xfyh.findViewById(R.id.et_address)).setText("2栋楼道");
		((EditText) xfyh.findViewById(R.id.et_content)).setText("堆放杂物堵塞消防通道");
		xfyh.findViewById(R.id.btn_submit).performClick();
		assertTrue(AppServer.idleUntil(xfyh::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(xfyh).getResultCode());
		assertEquals("2栋楼道", server.last("/zhxq/zhxq_xfyh.flow").param("address"));
	}

	@Test
	public void fireKnowledgeIsListed() {
		xfaq.findViewById(R.id.ll_xfzs).performClick();
		assertTrue(AppServer.idleUntil(() -> shadowOf(xfaq).peekNextStartedActivity() != null));
		XfzsActivity xfzs = Robolectric.buildActivity(XfzsActivity.class, shadowOf(xfaq).getNextStartedActivity()).setup().get();
		ListView list = (ListView) xfzs.findViewById(R.id.listview);
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(list.getAdapter().getItem(0).toString().startsWith("家中起火怎么办\n"));
	}
}
