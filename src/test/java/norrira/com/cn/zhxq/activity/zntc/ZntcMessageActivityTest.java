package norrira.com.cn.zhxq.activity.zntc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import standin.StandInServer;

/** 停车消息：列表，打开未读消息后标为已读 */
@RunWith(RobolectricTestRunner.class)
public class ZntcMessageActivityTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(),
				new String[][] { { "uid", "1001" }, { "gid", "1" }, { "hid", "101" } }, "zhxq");
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	@Test
	public void openingAnUnreadMessageShowsItAndMarksItRead() {
		ZntcMessageActivity messages = Robolectric.buildActivity(ZntcMessageActivity.class).setup().get();
		ListView list = (ListView) messages.findViewById(R.id.list_tcjl);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
		shadowOf(list).performItemClick(0);
		Intent open = shadowOf(messages).getNextStartedActivity();
		MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, open).setup().get();
		assertEquals("您的车辆湘A12345已驶入天心停车场", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());

		assertTrue(AppServer.idleUntil(() -> "Y".equals(StandInServer.find(server.state.getAsJsonObject("parking"),
				"notices", "userNoticId", "1").get("flagRead").getAsString())));
	}
}
