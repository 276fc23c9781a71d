package norrira.com.cn.zhxq.activity.kmgm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.example.sampledemo.view.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.grzx.GrzxYhqActivity;
import norrira.com.cn.zhxq.bean.KmgmYqfkInfo;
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
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	@Test
	public void tapOnAKeyIsRefusedWithoutTheAppKeyAndNoOpeningIsLogged() throws Exception {
		StandInLock lock = BtkeyRoutes.lock(server.state, "1");
		LockRadio.attach(lock);
		KmgmActivity act = Robolectric.buildActivity(KmgmActivity.class).setup().get();
		ViewGroup pager = (ViewGroup) act.findViewById(R.id.jazzy_viewpager);
		assertTrue(AppServer.idleUntil(() -> pager.getChildCount() > 0));
		pager.getChildAt(0).findViewById(R.id.ll_1).performClick();
		assertTrue(AppServer.idleUntil(() -> server.last("/zhxq/zhxq_RandDiscount.flow") != null));
		assertTrue(ShadowLog.getLogsForTag("Eltavex_Agent").stream().anyMatch(l -> "APP_KEY can not be empty".equals(l.msg)));
		assertEquals(0, lock.opened);
		assertNull(server.last("/zhxq/zhxq_UpdateEltavexUserLog.flow"));
		assertNull(server.last("/zhxq/zhxq_UpdateEltavexLog.flow"));
	}

	@Test
	public void theCouponDrawnOnOpeningIsAmongMyCoupons() throws Exception {
		LockRadio.attach(BtkeyRoutes.lock(server.state, "1"));
		KmgmActivity act = Robolectric.buildActivity(KmgmActivity.class).setup().get();
		ViewGroup pager = (ViewGroup) act.findViewById(R.id.jazzy_viewpager);
		assertTrue(AppServer.idleUntil(() -> pager.getChildCount() > 0));
		pager.getChildAt(0).findViewById(R.id.ll_1).performClick();
		assertTrue(AppServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.img_ziji) != null));
		ShadowDialog.getLatestDialog().findViewById(R.id.img_ziji).performClick();
		GrzxYhqActivity mine = Robolectric.buildActivity(GrzxYhqActivity.class, shadowOf(act).getNextStartedActivity()).setup().get();
		ListView list = ((PullToRefreshListView) mine.findViewById(R.id.listview)).getRefreshableView();
		assertTrue(AppServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
		assertEquals("物业费抵用券", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tx_money)).getText().toString());
	}

	@Test
	public void theQrTabShowsTheDoorCodeMakesAVisitorCardShowsItsCodeAndListsIt() {
		KmgmActivity act = Robolectric.buildActivity(KmgmActivity.class).setup().get();
		act.findViewById(R.id.btn_er).performClick();
		TextView door = (TextView) act.findViewById(R.id.tv_jccs);
		assertTrue(AppServer.idleUntil(() -> "1号门".equals(door.getText().toString())));
		ImageView doorCode = (ImageView) act.findViewById(R.id.img_mk);
		assertTrue(AppServer.idleUntil(() -> doorCode.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) doorCode.getDrawable()).getBitmap() != null));
		assertEquals("1202", server.last("/zhxq/zhxq_lock_qrcode.flow").param("roomno"));
		act.findViewById(R.id.tx_yq).performClick();
		Intent[] started = new Intent[1];
		assertTrue(AppServer.idleUntil(() -> (started[0] = shadowOf(act).getNextStartedActivity()) != null && started[0].getComponent() != null));
		Intent card = started[0];
		assertEquals(KmgmFkkActivity.class.getName(), card.getComponent().getClassName());
		assertEquals("1440", server.last("/zhxq/zhxq_lock_visitor_card.flow").param("times"));
		String code = ((KmgmYqfkInfo) card.getSerializableExtra("KmgmYqfkInfo")).getCode();
		assertTrue(code.startsWith("BTK|C001|3-12-1202|"));

		KmgmFkkActivity shown = Robolectric.buildActivity(KmgmFkkActivity.class, card).setup().get();
		assertEquals("1号门", ((TextView) shown.findViewById(R.id.tx_name)).getText().toString());
		assertTrue(((ImageView) shown.findViewById(R.id.iv_code)).getDrawable() instanceof BitmapDrawable);
		shown.findViewById(R.id.tv_right).performClick();
		KmgmfklbActivity cards = Robolectric.buildActivity(KmgmfklbActivity.class, shadowOf(shown).getNextStartedActivity()).setup().get();
		android.widget.ListView list = (android.widget.ListView) cards.findViewById(android.R.id.list);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter().getCount() == 1));
		assertEquals(code, ((KmgmYqfkInfo) list.getAdapter().getItem(0)).getCode());
	}
}
