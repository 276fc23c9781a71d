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
import org.robolectric.shadows.ShadowToast;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.ddclient.DongSDK.DeviceInfo;
import com.ddclient.MobileClientLib.InfoDevice;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SettingDeviceTest {

	private StandInServer server;
	private SettingDevice act;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		DeviceInfo door = new DeviceInfo(new InfoDevice(3001, 0, 0, true, "1栋单元门", "DD0003001", "123456".getBytes(), "", 0, 0,
				(short) 0, (short) 0, 8 * 1024 * 1024));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingDevice.class).putExtra("deviceObject", door);
		act = Robolectric.buildActivity(SettingDevice.class, intent).setup().get();
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	private JsonObject door() {
		return StandInServer.find(server.state, "doorbells", "dwDeviceID", "3001");
	}

	@Test
	public void doorbellIsRenamed() {
		((EditText) act.findViewById(R.id.deviceName)).setText("小区大门");
		act.findViewById(R.id.buttonOk).performClick();
		assertTrue(AppServer.idleUntil(() -> act.getString(R.string.suc).equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("小区大门", door().get("dongdongname").getAsString());
	}

	@Test
	public void accountIsAuthorisedAndRemoved() {
		door().add("users", JsonParser.parseString("[{\"UserID\": 1, \"UserName\": \"13800000000\"}]"));
		act.findViewById(R.id.authorizedAccount).performClick();
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(AuthorizedAccount.class.getName(), intent.getComponent().getClassName());
		AuthorizedAccount accounts = Robolectric.buildActivity(AuthorizedAccount.class, intent).setup().get();
		ListView list = (ListView) accounts.findViewById(R.id.listview);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter().getCount() == 1));

		((EditText) accounts.findViewById(R.id.account)).setText("13900000000");
		accounts.findViewById(R.id.button).performClick();
		assertTrue(AppServer.idleUntil(() -> list.getAdapter().getCount() == 2));
		assertEquals("13900000000", door().getAsJsonArray("users").get(1).getAsJsonObject().get("UserName").getAsString());

		list.performItemClick(list, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(AppServer.idleUntil(() -> list.getAdapter().getCount() == 1));
		assertEquals("13900000000", door().getAsJsonArray("users").get(0).getAsJsonObject().get("UserName").getAsString());
	}
}
