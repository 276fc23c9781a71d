package norrira.com.cn.zhxq.activity.kmgm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.ListView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import standin.StandInServer;

/** The visitor-card list: a long press and 确定 delete the card on the server (the same flow as a car invitation's). */
@RunWith(RobolectricTestRunner.class)
public class KmgmfklbActivityTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(),
				new String[][] { { "uid", "1001" }, { "gid", "1" } }, "zhxq");
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	@Test
	public void aLongPressDeletesTheVisitorCard() {
		JsonObject card = new JsonObject();
		card.addProperty("id", "1");
		card.addProperty("uid", "1001");
		card.addProperty("gid", "1");
		card.addProperty("lockname", "1号门");
		card.addProperty("code", "BTK|C001|3-12-1202|2026-12-01 08:00|2026-12-02 08:00");
		JsonArray cards = StandInServer.list(server.state.getAsJsonObject("btkey"), "visitorCards");
		cards.add(card);
		KmgmfklbActivity act = Robolectric.buildActivity(KmgmfklbActivity.class).setup().get();
		ListView list = (ListView) act.findViewById(android.R.id.list);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter().getCount() == 1));
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(AppServer.idleUntil(() -> list.getAdapter().getCount() == 0));
		assertEquals("1", server.last("/zhxq/zhxq_lock_deletecaller.flow").param("id"));
		assertEquals(0, cards.size());
	}
}
