package com.syroto.yihome.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syroto.yihome.activity.paymentlife.LifeMainAct;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/**
 * The way in on a phone of 360 by 740 dp, by touch from the first start: guide, home, log-in, the three tabs, a home tile and
 * the garden choice. On each screen every control that shows has room and lies on the screen (or in something that scrolls),
 * and each control touched on the way takes the touch. It runs in the suite's own (legacy) graphics sandbox: the door-key SDK's
 * native library loads into one sandbox class loader per JVM, and a native-graphics sandbox would be a second one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class WalkFromTheStartTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		LoginActTest.endSession();
	}

	@After
	public void tearDown() {
		LoginActTest.endSession();
		AppServer.stop(server);
	}

	@Test
	public void everyControlOnTheWayInHasRoomAndTakesATouch() {
		WelcomeAct welcome = Robolectric.buildActivity(WelcomeAct.class).setup().get();
		ViewPager guide = (ViewPager) welcome.findViewById(R.id.welcome_viewPager);
		assertTrue(AppServer.idleUntil(() -> guide.getVisibility() == View.VISIBLE));
		guide.setCurrentItem(2, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertUsable(welcome, "guide");
		touch(shown(guide, "立即体验"));

		MainAct main = open(welcome, MainAct.class);
		settle();
		assertUsable(main, "home, logged out");
		touch(main.findViewById(R.id.tabrb4));

		Intent toLogIn = shadowOf(main).peekNextStartedActivity();
		LoginAct login = open(main, LoginAct.class);
		assertUsable(login, "log-in");
		((EditText) login.findViewById(R.id.login_username)).setText("13800000000");
		((EditText) login.findViewById(R.id.login_password)).setText("123456");
		touch(login.findViewById(R.id.login_sure));
		assertTrue(AppServer.idleUntil(login::isFinishing));
		shadowOf(main).receiveResult(toLogIn, Activity.RESULT_OK, null);
		settle();
		assertUsable(main, "personal tab");
		touch(main.findViewById(R.id.tabrb2));
		settle();
		assertUsable(main, "neighbours tab");
		touch(main.findViewById(R.id.tabrb0));
		settle();
		assertUsable(main, "home");

		touch(main.findViewById(R.id.ll_titleName));
		assertTrue(AppServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.car_list) != null));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertUsable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "garden choice");
		ShadowDialog.getLatestDialog().dismiss();

		View tiles = main.findViewById(R.id.index_fragment_grid);
		assertTrue(AppServer.idleUntil(() -> shown(tiles, "生活缴费") != null));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		touch(shown(tiles, "生活缴费"));
		LifeMainAct bills = open(main, LifeMainAct.class);
		assertTrue(AppServer.idleUntil(() -> ((AbsListView) bills.findViewById(R.id.life_main_grid)).getAdapter() != null));
		settle();
		assertUsable(bills, "bills");
	}

	private static void settle() {
		long end = System.currentTimeMillis() + 1500;
		AppServer.idleUntil(() -> System.currentTimeMillis() > end);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static <T extends Activity> T open(Activity from, Class<T> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/** The view showing the text, or the row of a list that shows it. */
	private static View shown(View root, String text) {
		if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = shown(group.getChildAt(i), text);
				if (found != null) {
					return group instanceof AbsListView ? group.getChildAt(i) : found;
				}
			}
		}
		return null;
	}

	/** A finger down on the middle of the control, held past the tap time, then lifted: the control must be the one pressed. */
	private static void touch(View control) {
		assertTrue("nothing to touch", control != null && control.isShown());
		int[] at = new int[2];
		control.getLocationInWindow(at);
		float x = at[0] + control.getWidth() / 2f;
		float y = at[1] + control.getHeight() / 2f;
		View window = control.getRootView();
		long down = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + 20));
		assertTrue(describe(control) + " takes the touch", control.isPressed());
		window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void assertUsable(Activity screen, String name) {
		assertUsable(screen.getWindow().getDecorView(), name);
	}

	private static void assertUsable(View root, String name) {
		check(root, root.getWidth(), root.getHeight(), name);
	}

	/** Controls (clickable views and views that show a text) that show have room and lie on the screen or in what scrolls. */
	private static void check(View view, int width, int height, String screen) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		boolean control = view.hasOnClickListeners() || view instanceof EditText
				|| view instanceof TextView && ((TextView) view).getText().length() > 0
				|| view instanceof AdapterView && ((AdapterView<?>) view).getCount() > 0;
		if (control) {
			int[] at = new int[2];
			view.getLocationInWindow(at);
			assertTrue(screen + ": " + describe(view) + " has no room", view.getWidth() > 0 && view.getHeight() > 0);
			assertTrue(screen + ": " + describe(view) + " lies off the screen",
					(scrolls(view, true) || at[0] >= 0 && at[0] + view.getWidth() <= width)
							&& (scrolls(view, false) || at[1] >= 0 && at[1] + view.getHeight() <= height));
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				check(group.getChildAt(i), width, height, screen);
			}
		}
	}

	private static boolean scrolls(View view, boolean across) {
		for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
			if (across ? parent instanceof HorizontalScrollView || parent instanceof ViewPager
					: parent instanceof ScrollView || parent instanceof AbsListView) {
				return true;
			}
		}
		return false;
	}

	private static String describe(View view) {
		String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
		return view instanceof TextView ? id + " \"" + ((TextView) view).getText() + "\"" : id;
	}
}
