package norrira.com.cn.zhxq.activity.kmgm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import standin.StandInServer;

/** Shake settings: the level chosen picks which of the key's server sensitivities the shake uses; the sound switch is kept. */
@RunWith(RobolectricTestRunner.class)
public class KmgmYaoSetActivityTest {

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

	private KmgmActivity openDoorScreen() {
		KmgmActivity act = Robolectric.buildActivity(KmgmActivity.class).setup().get();
		ViewGroup pager = (ViewGroup) act.findViewById(R.id.jazzy_viewpager);
		assertTrue(AppServer.idleUntil(() -> pager.getChildCount() > 0));
		return act;
	}

	@Test
	public void theChosenLevelAndSoundAreUsedByTheDoorScreen() {
		KmgmActivity door = openDoorScreen();
		assertEquals(30, FlowConsts.eltavex);
		assertEquals(false, FlowConsts.miaodoushengyin);
		door.findViewById(R.id.ll_set).performClick();
		Intent set = shadowOf(door).getNextStartedActivity();
		assertEquals(KmgmYaoSetActivity.class.getName(), set.getComponent().getClassName());
		KmgmYaoSetActivity settings = Robolectric.buildActivity(KmgmYaoSetActivity.class, set).setup().get();
		settings.findViewById(R.id.tx_gao).performClick();
		((CheckBox) settings.findViewById(R.id.cb_default_car)).setChecked(true);

		openDoorScreen();
		assertEquals(15, FlowConsts.eltavex);
		assertEquals(true, FlowConsts.miaodoushengyin);
	}
}
