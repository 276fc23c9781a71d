package norrira.com.cn.zhxq.activity.kmgm;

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
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.bean.KmgmlockInfoResult;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import standin.StandInServer;

/** 门卡: the screen fetches the user's door locks and hands them to the visitor invitation. */
@RunWith(RobolectricTestRunner.class)
public class KmgmMkActivityTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(), new String[][] { { "uid", "1001" } }, "zhxq");
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	@Test
	public void visitorInvitationGetsMyDoorLocks() {
		KmgmMkActivity act = Robolectric.buildActivity(KmgmMkActivity.class).setup().get();
		assertTrue(AppServer.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
		assertEquals("1001", server.last("/zhxq/zhxq_lock_list.flow").param("uid"));
		act.findViewById(R.id.img_fwyq).performClick();
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(KmgmyqActivity.class.getName(), intent.getComponent().getClassName());
		KmgmlockInfoResult result = (KmgmlockInfoResult) intent.getSerializableExtra("result");
		assertEquals(1, result.getLIST().size());
		assertEquals("1号门", result.getLIST().get(0).getLockname());
	}

	@Test
	public void theDoorImageOpensTheDoorScreenWithMyLocks() {
		KmgmMkActivity act = Robolectric.buildActivity(KmgmMkActivity.class).setup().get();
		assertTrue(AppServer.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
		act.findViewById(R.id.img_mk).performClick();
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(KmgmActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("1号门", ((KmgmlockInfoResult) intent.getSerializableExtra("result")).getLIST().get(0).getLockname());
	}
}
