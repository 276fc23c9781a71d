package norrira.com.cn.zhxq.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

@RunWith(RobolectricTestRunner.class)
public class DemoApplicationTest {

	private final List<Integer> states = new ArrayList<Integer>();
	private final DemoApplication.AppEventHandler handler = new DemoApplication.AppEventHandler() {
		@Override
		public void onNetChange(int mNetWorkState) {
			states.add(mNetWorkState);
		}
	};

	@After
	public void tearDown() {
		DemoApplication.mAppEventHandler.remove(handler);
	}

	@Test
	public void connectivityChangeReachesRegisteredHandler() {
		DemoApplication app = (DemoApplication) RuntimeEnvironment.getApplication();
		DemoApplication.mAppEventHandler.add(handler);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

		shadowOf(cm).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, states.size());
		assertEquals(0, (int) states.get(0));
	}
}
