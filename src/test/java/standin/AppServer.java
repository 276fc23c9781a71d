package standin;

import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import android.os.Looper;
import norrira.com.cn.net.ServerSetting;

/** Test helper: the stand-in server on a free loopback port, with the app's ServerSetting pointed at it. */
public final class AppServer {

	private AppServer() {
	}

	public static StandInServer start() throws Exception {
		StandInServer server = StandInServer.start(0);
		System.setProperty(ServerSetting.KEY, server.base());
		return server;
	}

	public static void stop(StandInServer server) {
		System.clearProperty(ServerSetting.KEY);
		if (server != null) {
			server.stop();
		}
	}

	/** Runs the main looper until the condition holds (network replies arrive on other threads); false after 60 s (the machine may be busy). */
	public static boolean idleUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 60000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
		return false;
	}
}
