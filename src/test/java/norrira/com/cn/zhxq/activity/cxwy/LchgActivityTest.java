package norrira.com.cn.zhxq.activity.cxwy;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

/** 里程回顾: the mileage list shows the day's trips, with time, mileage and speed for the finished ones. */
@RunWith(RobolectricTestRunner.class)
public class LchgActivityTest {

	@Test
	public void mileageListShowsTheTrips() {
		LchgActivity act = Robolectric.buildActivity(LchgActivity.class).setup().get();
		ViewGroup list = (ViewGroup) act.findViewById(R.id.ll_lchg);
		assertEquals(6, list.getChildCount());
		View first = list.getChildAt(1), second = list.getChildAt(2);
		assertEquals("8:30", ((TextView) first.findViewById(R.id.show_time)).getText().toString());
		assertEquals("里程  1km", ((TextView) first.findViewById(R.id.licheng)).getText().toString());
		assertEquals("9:30", ((TextView) second.findViewById(R.id.show_time)).getText().toString());
		assertEquals(View.GONE, second.findViewById(R.id.licheng).getVisibility());
	}
}
