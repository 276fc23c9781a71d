package norrira.com.cn.zhxq.activity.dd;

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

import android.content.Intent;

import com.ddclient.DongSDK.DeviceInfo;
import com.ddclient.MobileClientLib.InfoDevice;
import com.google.gson.JsonObject;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VideoViewActivityTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	private VideoViewActivity open(String pwd) {
		DeviceInfo door = new DeviceInfo(new InfoDevice(3001, 0, 0, true, "1栋单元门", "DD0003001", pwd.getBytes(), "", 0, 0,
				(short) 0, (short) 0, 8 * 1024 * 1024));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class).putExtra("deviceObject", door);
		return Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
	}

	private JsonObject session() {
		JsonObject door = StandInServer.find(server.state, "doorbells", "dwDeviceID", "3001");
		return door.has("session") ? door.getAsJsonObject("session") : new JsonObject();
	}

	@Test
	public void doorbellIsWatchedTalkedToAndUnlocked() {
		VideoViewActivity act = open("123456");
		assertTrue(AppServer.idleUntil(() -> session().has("video") && session().get("video").getAsBoolean()));
		act.findViewById(R.id.audio).performClick();
		act.findViewById(R.id.spk).performClick();
		act.findViewById(R.id.mylock).performClick();
		assertTrue(AppServer.idleUntil(() -> session().has("unlocks")));
		assertTrue(session().get("sound").getAsBoolean());
		assertTrue(session().get("mic").getAsBoolean());
		assertEquals(1, session().get("unlocks").getAsInt());

		act.findViewById(R.id.stop).performClick();
		assertTrue(AppServer.idleUntil(() -> !session().get("video").getAsBoolean()));
		assertTrue(act.isFinishing());
	}

	@Test
	public void doorbellRefusesAWrongPassword() {
		VideoViewActivity act = open("000000");
		assertTrue(AppServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		assertEquals("设备错误：3", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		act.findViewById(R.id.mylock).performClick();
		AppServer.idleUntil(() -> "stop".equals(server.last("/dongdong/device").param("cmd")));
		for (StandInServer.Request r : server.received()) {
			assertTrue(!"unlock".equals(r.param("cmd")));
		}
		assertTrue(!session().has("video"));
	}
}
