package norrira.com.cn.zhxq.activity.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import norrira.com.cn.zhxq.activity.R;

/** 网页：打开即显示其网页 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

	@Test
	public void opensAndShowsItsPage() {
		WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
		WebView view = (WebView) ((ViewGroup) web.findViewById(R.id.layMainBody)).getChildAt(0);
		assertEquals("text/html", shadowOf(view).getLastLoadData().mimeType);
	}
}
