package norrira.com.cn.zhxq.activity.ssxw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

import norrira.com.cn.zhxq.activity.R;

/** News links open the news site in the browser. */
@RunWith(RobolectricTestRunner.class)
public class SsxwActivityTest {

	@Test
	public void newsLinkOpensTheSite() {
		SsxwActivity ssxw = Robolectric.buildActivity(SsxwActivity.class).setup().get();
		ssxw.findViewById(R.id.ll_hw).performClick();
		Intent view = shadowOf(ssxw).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://m.rednet.cn", view.getDataString());
	}
}
