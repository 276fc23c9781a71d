package norrira.com.cn.zhxq.activity.cxwy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.view.ViewGroup;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

/** 车检报告: lists the car's readings with their ranges; "go" opens the car inspection screen. */
@RunWith(RobolectricTestRunner.class)
public class CjbgActivityTest {

	@Test
	public void reportListsTheReadingsAndGoOpensTheInspection() {
		CjbgActivity act = Robolectric.buildActivity(CjbgActivity.class).setup().get();
		ViewGroup list = (ViewGroup) act.findViewById(R.id.ll_cjbg);
		assertEquals(5, list.getChildCount());
		assertEquals("大气压（kPa）", ((TextView) list.getChildAt(4).findViewById(R.id.cjbg_tx1)).getText().toString());
		assertEquals("95", ((TextView) list.getChildAt(4).findViewById(R.id.cjbg_tx2)).getText().toString());
		act.findViewById(R.id.button_go).performClick();
		assertEquals(CxwyActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}
}
