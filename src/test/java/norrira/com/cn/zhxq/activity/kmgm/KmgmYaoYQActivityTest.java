package norrira.com.cn.zhxq.activity.kmgm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import standin.StandInServer;

/** Shake-key invitation (zhxq): a door's key is shared with another user's phone, listed under the invites and withdrawn there. */
@RunWith(RobolectricTestRunner.class)
public class KmgmYaoYQActivityTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(),
				new String[][] { { "uid", "1001" }, { "gid", "1" }, { "remember_account", "13800000001" } }, "zhxq");
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	@Test
	public void aKeySharedWithAUserIsListedAndCanBeWithdrawn() {
		KmgmActivity door = Robolectric.buildActivity(KmgmActivity.class).setup().get();
		door.findViewById(R.id.ll_yao_yq).performClick();
		Intent[] started = new Intent[1];
		assertTrue(AppServer.idleUntil(() -> (started[0] = shadowOf(door).getNextStartedActivity()) != null && started[0].getComponent() != null));
		KmgmYaoYQActivity act = Robolectric.buildActivity(KmgmYaoYQActivity.class, started[0]).setup().get();

		act.findViewById(R.id.ll_jccs).performClick();
		assertTrue(AppServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lin_add) != null));
		((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lin_add)).getChildAt(0).performClick();
		((EditText) act.findViewById(R.id.et_account)).setText("13800000002");
		act.findViewById(R.id.tx_yq).performClick();
		assertTrue(AppServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(AppServer.idleUntil(() -> server.last("/zhxq/zhxq_AddEltavexInvite.flow") != null
				&& ((EditText) act.findViewById(R.id.et_account)).getText().length() == 0));
		assertEquals("", ((TextView) act.findViewById(R.id.tv_jccs)).getText().toString());
		JsonObject key = StandInServer.find(server.state.getAsJsonObject("btkey"), "doorKeys", "userId", "1002");
		assertEquals("1", key.get("lockId").getAsString());
		assertEquals("1001", key.get("sharedBy").getAsString());

		YqjlActivity invites = Robolectric.buildActivity(YqjlActivity.class).setup().get();
		ListView list = (ListView) invites.findViewById(R.id.listview);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter().getCount() == 1));
		shadowOf(list).populateItems();
		list.getChildAt(0).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(AppServer.idleUntil(() -> list.getAdapter().getCount() == 0));
		assertEquals(null, StandInServer.find(server.state.getAsJsonObject("btkey"), "doorKeys", "userId", "1002"));
	}
}
