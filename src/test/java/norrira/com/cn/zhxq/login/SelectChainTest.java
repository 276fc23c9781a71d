package norrira.com.cn.zhxq.login;

import static org.junit.Assert.assertEquals;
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
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SelectChainTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	/** Waits for the screen's list to show the text, then taps that row as a person would. */
	private static void tapRow(Activity activity, String text) {
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter() != null && row(list, text) != null));
		clickable(row(list, text)).performClick();
	}

	private static View row(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (LoginActivityTest.shows(row, text)) {
				return row;
			}
		}
		return null;
	}

	private static View clickable(View view) {
		if (view.hasOnClickListeners()) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View v = clickable(((ViewGroup) view).getChildAt(i));
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	private static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** City, district, community, building and house are each chosen from what the server lists for the one before. */
	@Test
	public void choosesCityDistrictCommunityBuildingHouse() {
		SelectCityActivity city = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
		tapRow(city, "长沙市");
		assertEquals("长沙市", SharepreferenceUtil.getDate(city, "current_choose_city", "zhxq"));
		SelectAreaActivity area = next(city, SelectAreaActivity.class);
		tapRow(area, "岳麓区");
		SelectXqActivity xq = next(area, SelectXqActivity.class);
		tapRow(xq, "麓山小区");
		SelectAddressActivity building = next(xq, SelectAddressActivity.class);
		tapRow(building, "A栋");
		SelectFhActivity house = next(building, SelectFhActivity.class);
		tapRow(house, "201室");
		Intent register = shadowOf(house).getNextStartedActivity();
		assertEquals(RegisterFwxxActivity.class.getName(), register.getComponent().getClassName());
		assertEquals("2", register.getStringExtra("gid"));
		assertEquals("201", register.getStringExtra("hid"));
		assertEquals("2", server.last("/zhxq/zhxq_getgarden.flow").param("aid"));
	}

	/** A community without a contract is bound after confirming; the change is saved and announced. */
	@Test
	public void bindsUnsignedCommunity() {
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(), new String[][] { { "uid", "1001" } }, "zhxq");
		Intent intent = new Intent().putExtra("cid", "1").putExtra("cname", "长沙市").putExtra("aid", "1").putExtra("aname", "天心区");
		SelectXqActivity xq = Robolectric.buildActivity(SelectXqActivity.class, intent).setup().get();
		tapRow(xq, "桂花小区");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(AppServer.idleUntil(() -> xq.isFinishing()));
		assertEquals("3", SharepreferenceUtil.getDate(xq, "gid", "zhxq"));
		assertEquals("3", server.last("/zhxq/zhxq_bind_xq.flow").param("gid"));
		boolean announced = false;
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			announced |= "norrira.com.cn.zhxq.activity.changexq.action".equals(i.getAction());
		}
		assertTrue(announced);
	}
}
