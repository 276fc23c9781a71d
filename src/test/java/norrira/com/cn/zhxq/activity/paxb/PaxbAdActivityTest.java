package norrira.com.cn.zhxq.activity.paxb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.widget.viewflow.ViewFlow;

/** 平安小宝 ad page: shows its two ads; "join" opens the tracker map. */
@RunWith(RobolectricTestRunner.class)
public class PaxbAdActivityTest {

	@Test
	public void joinOpensTheTrackerMap() {
		PaxbAdActivity act = Robolectric.buildActivity(PaxbAdActivity.class).setup().get();
		assertEquals(2, ((ViewFlow) act.findViewById(R.id.guide)).getChildCount());
		act.findViewById(R.id.iv_jrpaxb).performClick();
		assertEquals(PaxbMapActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}
}
