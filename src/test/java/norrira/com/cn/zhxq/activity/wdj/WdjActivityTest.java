package norrira.com.cn.zhxq.activity.wdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.sampledemo.view.PullToRefreshListView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.tzzx.TzzxActivity;
import norrira.com.cn.zhxq.activity.tzzx.TzzxDetailActivity;
import norrira.com.cn.zhxq.activity.xqtxl.XqtxlActivity;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import standin.StandInServer;

/** The services tab ("直接办事") and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class WdjActivityTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		logIn("1001", "1");
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	static void logIn(String uid, String gid) {
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(), new String[][] { { "uid", uid }, { "gid", gid },
				{ "hid", "101" }, { "xq_status", "Y" }, { "remember_account", "13800000001" } }, "zhxq");
	}

	private static <T extends Activity> T open(Activity from, Class<T> cls) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	private WdjActivity click(int id) {
		WdjActivity wdj = Robolectric.buildActivity(WdjActivity.class).setup().get();
		wdj.findViewById(id).performClick();
		return wdj;
	}

	@Test
	public void noticesShowTheUnreadCountAndOpenOneByOne() {
		WdjActivity wdj = click(R.id.ll_wytz);
		Button count = (Button) wdj.findViewById(R.id.btn_notice_count);
		assertTrue(AppServer.idleUntil(() -> "2".equals(count.getText().toString())));
		TzzxActivity tzzx = open(wdj, TzzxActivity.class);
		ListView list = (ListView) tzzx.findViewById(R.id.listview);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter().getCount() == 2));
		shadowOf(list).performItemClick(1);
		TzzxDetailActivity detail = open(tzzx, TzzxDetailActivity.class);
		assertEquals("小区停水通知", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
	}

	@Test
	public void feeInquiryListsTheHousesFees() {
		WyfcActivity wyfc = open(click(R.id.ll_wycf), WyfcActivity.class);
		ListView list = (ListView) wyfc.findViewById(R.id.listview);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
		assertEquals("2026年12月物业费\n120.00元 未缴", list.getAdapter().getItem(1));
		assertEquals("1", server.last("/zhxq/zhxq_wyfc.flow").param("type"));
	}

	@Test
	public void servicesAskToLogInFirst() {
		logIn("", "");
		WdjActivity wdj = click(R.id.ll_wycf);
		assertNull(shadowOf(wdj).getNextStartedActivity());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("您还没有登录"));
	}

	@Test
	public void policeCanBeLikedOnceAndCommentedOn() {
		SqmjActivity sqmj = open(click(R.id.ll_sqmj), SqmjActivity.class);
		TextView zan = (TextView) sqmj.findViewById(R.id.tx_zan);
		assertTrue(AppServer.idleUntil(() -> "0".equals(zan.getText().toString())));
		assertEquals("本社区民警：王警官", ((TextView) sqmj.findViewById(R.id.tx_name)).getText().toString());
		sqmj.findViewById(R.id.ll_zan).performClick();
		assertTrue(AppServer.idleUntil(() -> "1".equals(zan.getText().toString())));
		int requests = server.received().size();
		sqmj.findViewById(R.id.ll_zan).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(requests, server.received().size());

		sqmj.findViewById(R.id.ll_ping).performClick();
		SqmjPingActivity ping = open(sqmj, SqmjPingActivity.class);
		((EditText) ping.findViewById(R.id.ed_text)).setText("谢谢王警官");
		ping.findViewById(R.id.tx_send).performClick();
		ListView list = ((PullToRefreshListView) ping.findViewById(R.id.listview)).getRefreshableView();
		assertTrue(AppServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
		assertEquals("1001", server.last("/zhxq/zhxq_Police_Comment.flow").param("uid"));
	}

	@Test
	public void feedbackIsSentWithTitleAndContent() {
		JyfkActivity jyfk = open(click(R.id.ll_jyfk), JyfkActivity.class);
		((EditText) jyfk.findViewById(R.id.et_title)).setText("电梯");
		((EditText) jyfk.findViewById(R.id.et_content)).setText("3栋电梯异响");
		jyfk.findViewById(R.id.btn_submit).performClick();
		assertTrue(AppServer.idleUntil(jyfk::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(jyfk).getResultCode());
		assertEquals("3栋电梯异响", server.last("/zhxq/zhxq_wy_advice.flow").param("content"));
	}

	@Test
	public void phoneBookIsGroupedAndSearchable() {
		XqtxlActivity txl = open(click(R.id.ll_fwdh), XqtxlActivity.class);
		ExpandableListView list = (ExpandableListView) txl.findViewById(R.id.listview);
		assertTrue(AppServer.idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == 2));
		((EditText) txl.findViewById(R.id.ed_sousuo)).setText("95598");
		assertEquals(1, list.getExpandableListAdapter().getGroupCount());
		assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
		assertFalse(txl.isFinishing());
		// clearing the search shows the whole group again
		((EditText) txl.findViewById(R.id.ed_sousuo)).setText("");
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		assertEquals(2, list.getExpandableListAdapter().getChildrenCount(1));
	}
}
