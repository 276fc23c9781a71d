package standin;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Starts one screen of the app as a person would, under Robolectric with the real Application and the stand-in server,
 * and prints what it shows and which screen it opens next:
 * mvn -q test -Dtest=ScreenRunner -Dscreen=com.syroto.yihome.activity.main.WelcomeAct
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenRunner {

	@Test
	public void run() throws Exception {
		StandInServer server = AppServer.start();
		try {
			Class<? extends Activity> screen = Class.forName(System.getProperty("screen")).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(screen).setup().get();
			long end = System.currentTimeMillis() + 3000;
			AppServer.idleUntil(() -> System.currentTimeMillis() > end);
			System.out.println("== " + screen.getName() + " shows:");
			print(activity.getWindow().getDecorView(), "");
			for (StandInServer.Request r : server.received()) {
				System.out.println("== asked the server: " + r.route + " " + r.params);
			}
			Intent next = shadowOf(activity).getNextStartedActivity();
			System.out.println("== opens next: " + (next == null ? "nothing" : next.getComponent()));
		} finally {
			AppServer.stop(server);
		}
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
