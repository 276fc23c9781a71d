package norrira.com.cn.zhxq.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import norrira.com.cn.zhxq.activity.R;

/** 游客页：选城市、选小区、确定三项，点击后仍停在本页 */
@RunWith(RobolectricTestRunner.class)
public class YkActivityTest {

	@Test
	public void visitorScreenShowsItsChoicesAndStays() {
		YkActivity yk = Robolectric.buildActivity(YkActivity.class).setup().get();
		assertTrue(LoginActivityTest.shows(yk, "游客"));
		yk.findViewById(R.id.rl_choose_city).performClick();
		yk.findViewById(R.id.rl_choose_xq).performClick();
		yk.findViewById(R.id.btn_ok).performClick();
		assertNull(shadowOf(yk).getNextStartedActivity());
		assertFalse(yk.isFinishing());
	}
}
