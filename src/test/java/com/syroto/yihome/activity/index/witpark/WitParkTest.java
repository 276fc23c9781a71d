package com.syroto.yihome.activity.index.witpark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jungly.gridpasswordview.GridPasswordView;
import com.syroto.yihome.activity.main.LoginActTest;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/** Parking: parks, my cars, editing (brand/model pickers) or unbinding a car, OBD, finding the car. */
@RunWith(RobolectricTestRunner.class)
public class WitParkTest {

	private StandInServer server;
	private JsonArray cars;

	@Before
	public void setUp() throws Exception {
		server = LoginActTest.startLoggedIn("13800000000", "123456");
		cars = server.state.getAsJsonObject("index").getAsJsonArray("cars");
	}

	@After
	public void tearDown() {
		LoginActTest.endSession();
		AppServer.stop(server);
	}

	private WitParkManagerCarEditAct edit(String id) {
		WitParkManagerCarAct mine = Robolectric.buildActivity(WitParkManagerCarAct.class).setup().get();
		LinearLayout list = (LinearLayout) mine.findViewById(R.id.ll_cars);
		assertTrue(AppServer.idleUntil(() -> list.getChildCount() == 2));
		list.getChildAt("1".equals(id) ? 0 : 1).performClick();
		Intent intent = shadowOf(mine).getNextStartedActivity();
		assertEquals(id, intent.getStringExtra("id"));
		WitParkManagerCarEditAct act = Robolectric.buildActivity(WitParkManagerCarEditAct.class, intent).setup().get();
		assertTrue(AppServer.idleUntil(() -> ((GridPasswordView) act.findViewById(R.id.gv)).getPassWord().length() == 8));
		return act;
	}

	@Test
	public void parksAndTheWayToMyCars() {
		WitParkAct act = Robolectric.buildActivity(WitParkAct.class).setup().get();
		LinearLayout parks = (LinearLayout) act.findViewById(R.id.ll_parks);
		assertTrue(AppServer.idleUntil(() -> parks.getChildCount() == 1));
		assertEquals("空车位：12/80", ((TextView) parks.getChildAt(0).findViewById(R.id.parkFreeNum)).getText().toString());
		act.findViewById(R.id.witpark_mycar).performClick();
		assertEquals(WitParkManagerCarAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void changeTheModelOfACar() {
		WitParkManagerCarEditAct act = edit("1");
		assertEquals("-粤B12345", ((GridPasswordView) act.findViewById(R.id.gv)).getPassWord());
		assertEquals("Audi 奥迪", ((TextView) act.findViewById(R.id.tx_brandid)).getText().toString());
		act.findViewById(R.id.select_type).performClick();
		Intent toModels = shadowOf(act).getNextStartedActivity();
		assertEquals("1", toModels.getStringExtra("id"));
		WitParkManagerCarAddTypeAct models = Robolectric.buildActivity(WitParkManagerCarAddTypeAct.class, toModels).setup().get();
		ListView list = (ListView) models.findViewById(R.id.brand_list);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertTrue(AppServer.idleUntil(() -> "Q5".equals(((TextView) act.findViewById(R.id.tx_type)).getText().toString())));
		act.findViewById(R.id.tx_alter).performClick();
		assertTrue(AppServer.idleUntil(() -> "12".equals(cars.get(0).getAsJsonObject().get("modelId").getAsString())));
		assertEquals("粤B12345", cars.get(0).getAsJsonObject().get("carNum").getAsString());
		assertEquals("1", cars.get(0).getAsJsonObject().get("autoPay").getAsString());
	}

	@Test
	public void newCarPhotoIsUploadedAndSaved() {
		WitParkManagerCarEditAct act = edit("2");
		act.findViewById(R.id.iv_add_mycar).performClick();
		act.onActivityResult(3000, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		Dialog uploading = ShadowDialog.getLatestDialog();
		assertTrue(AppServer.idleUntil(() -> !uploading.isShowing()));
		assertEquals("userCar", server.last("/file/upload.htm").param("fileBucket"));
		act.findViewById(R.id.tx_alter).performClick();
		assertTrue(AppServer.idleUntil(act::isFinishing));
		String key = server.state.getAsJsonObject("index").getAsJsonArray("files").get(0).getAsJsonObject().get("fileKey").getAsString();
		assertEquals(key, cars.get(1).getAsJsonObject().get("carImg").getAsString());
	}

	@Test
	public void unbindACar() {
		WitParkManagerCarEditAct act = edit("2");
		act.findViewById(R.id.tx_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dia_sure).performClick();
		assertTrue(AppServer.idleUntil(() -> cars.size() == 1));
		assertEquals("1", cars.get(0).getAsJsonObject().get("id").getAsString());
	}

	@Test
	public void bindObdOnceAndFindTheCar() {
		WitParkManagerCarEditAct bound = edit("1");
		bound.findViewById(R.id.set_right_toobd).performClick();
		assertTrue(AppServer.idleUntil(() -> ShadowToast.showedToast("您的车已经绑定了OBD")));

		WitParkManagerCarEditAct act = edit("2");
		act.findViewById(R.id.set_right_toobd).performClick();
		assertTrue(AppServer.idleUntil(() -> shadowOf(act).peekNextStartedActivity() != null));
		WitParkManagerCarEditObdAct obd = Robolectric.buildActivity(WitParkManagerCarEditObdAct.class, shadowOf(act).getNextStartedActivity()).setup().get();
		((EditText) obd.findViewById(R.id.et_serialNo)).setText("OBD002");
		obd.findViewById(R.id.tx_bind).performClick();
		assertTrue(AppServer.idleUntil(obd::isFinishing));
		JsonObject car = cars.get(1).getAsJsonObject();
		assertEquals("OBD002", car.get("obdSerialNo").getAsString());

		cars.remove(1);
		WitParkManagerCarLocationAct find = Robolectric.buildActivity(WitParkManagerCarLocationAct.class).setup().get();
		TextView location = (TextView) find.findViewById(R.id.tx_location);
		assertTrue(AppServer.idleUntil(() -> location.getText().toString().contains("22.53")));
		assertFalse(((TextView) find.findViewById(R.id.tx_carNum)).getText().toString().isEmpty());
	}
}
