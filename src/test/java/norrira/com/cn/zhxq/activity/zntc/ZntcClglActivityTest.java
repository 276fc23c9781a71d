package norrira.com.cn.zhxq.activity.zntc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import standin.StandInServer;

/** 我的车辆：列表，添加车辆（车牌、品牌、型号），修改，删除，自动支付 */
@RunWith(RobolectricTestRunner.class)
public class ZntcClglActivityTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(),
				new String[][] { { "uid", "1001" }, { "gid", "1" }, { "hid", "101" } }, "zhxq");
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	/** 在选择界面点第 position 项，把结果交回打开它的界面 */
	private static void pick(Activity from, Class<? extends SelectCarPpActivity> picker, int position) {
		Intent open = shadowOf(from).getNextStartedActivity();
		assertEquals(picker.getName(), open.getComponent().getClassName());
		SelectCarPpActivity p = Robolectric.buildActivity(picker, open).setup().get();
		ListView list = (ListView) p.findViewById(R.id.listview);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > position));
		shadowOf(list).performItemClick(position);
		shadowOf(from).receiveResult(open, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
	}

	@Test
	public void addsACarWithBrandAndModelPickedAndItsEditScreenShowsTheBrand() {
		ZntcClglActivity cars = Robolectric.buildActivity(ZntcClglActivity.class).setup().get();
		ListView list = (ListView) cars.findViewById(R.id.clgl_list);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
		list.getAdapter().getView(1, null, list).findViewById(R.id.ll_foot).performClick();
		Intent add = shadowOf(cars).getNextStartedActivity();
		assertEquals(AddMyCarActivity.class.getName(), add.getComponent().getClassName());

		AddMyCarActivity form = Robolectric.buildActivity(AddMyCarActivity.class, add).setup().get();
		((TextView) form.findViewById(R.id.tv_sf)).setText("湘");
		((TextView) form.findViewById(R.id.tv_zm)).setText("A");
		((TextView) form.findViewById(R.id.et_cph)).setText("B5432");
		form.findViewById(R.id.rl_cpp).performClick();
		pick(form, SelectCarPpActivity.class, 0);
		form.findViewById(R.id.rl_cxh).performClick();
		pick(form, SelectCarXhActivity.class, 1);
		assertEquals("凯美瑞", ((TextView) form.findViewById(R.id.tv_cxh)).getText().toString());
		form.findViewById(R.id.btn_save).performClick();
		assertTrue(AppServer.idleUntil(() -> form.isFinishing()));

		JsonObject car = StandInServer.find(server.state.getAsJsonObject("parking"), "cars", "platenumber", "湘AB5432");
		assertEquals("12", car.get("modelid").getAsString());
		assertEquals("1001", car.get("uid").getAsString());

		ZntcClglActivity again = Robolectric.buildActivity(ZntcClglActivity.class).setup().get();
		ListView mine = (ListView) again.findViewById(R.id.clgl_list);
		assertTrue(AppServer.idleUntil(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 3));
		mine.getAdapter().getView(1, null, mine).performClick();
		EditMyCarActivity edit = Robolectric.buildActivity(EditMyCarActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
		assertEquals("丰田", ((TextView) edit.findViewById(R.id.tv_cpp)).getText().toString());
		edit.findViewById(R.id.rl_cxh).performClick();
		assertEquals(SelectCarXhActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
	}

	private EditMyCarActivity openFirstCar() {
		ZntcClglActivity cars = Robolectric.buildActivity(ZntcClglActivity.class).setup().get();
		ListView list = (ListView) cars.findViewById(R.id.clgl_list);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
		list.getAdapter().getView(0, null, list).performClick();
		Intent edit = shadowOf(cars).getNextStartedActivity();
		assertEquals(EditMyCarActivity.class.getName(), edit.getComponent().getClassName());
		EditMyCarActivity form = Robolectric.buildActivity(EditMyCarActivity.class, edit).setup().get();
		assertEquals("湘A12345", ((TextView) form.findViewById(R.id.tx_cph)).getText().toString());
		return form;
	}

	private JsonObject car(String plate) {
		return StandInServer.find(server.state.getAsJsonObject("parking"), "cars", "platenumber", plate);
	}

	@Test
	public void changesTheModelOfACar() {
		EditMyCarActivity form = openFirstCar();
		form.findViewById(R.id.rl_cxh).performClick();
		pick(form, SelectCarXhActivity.class, 1);
		form.findViewById(R.id.btn_save).performClick();
		assertTrue(AppServer.idleUntil(() -> form.isFinishing()));
		assertEquals("12", car("湘A12345").get("modelid").getAsString());
		assertEquals("凯美瑞", car("湘A12345").get("modelname").getAsString());
	}

	@Test
	public void deletesACarAfterConfirming() {
		EditMyCarActivity form = openFirstCar();
		form.findViewById(R.id.btn_delete).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(AppServer.idleUntil(() -> form.isFinishing()));
		assertEquals(null, car("湘A12345"));
	}

	@Test
	public void aPlateAlreadyOnFileIsRefused() {
		AddMyCarActivity form = Robolectric.buildActivity(AddMyCarActivity.class).setup().get();
		((TextView) form.findViewById(R.id.tv_sf)).setText("湘");
		((TextView) form.findViewById(R.id.tv_zm)).setText("A");
		((TextView) form.findViewById(R.id.et_cph)).setText("12345");
		form.findViewById(R.id.rl_cpp).performClick();
		pick(form, SelectCarPpActivity.class, 0);
		form.findViewById(R.id.rl_cxh).performClick();
		pick(form, SelectCarXhActivity.class, 0);
		form.findViewById(R.id.btn_save).performClick();
		assertTrue(AppServer.idleUntil(() -> "该车牌已添加".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(false, form.isFinishing());
		assertEquals(1, server.state.getAsJsonObject("parking").getAsJsonArray("cars").size());
	}

	@Test
	public void turnsOnAutomaticPaymentForACar() {
		ZntcClglActivity cars = Robolectric.buildActivity(ZntcClglActivity.class).setup().get();
		ListView list = (ListView) cars.findViewById(R.id.clgl_list);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
		list.getAdapter().getView(0, null, list).findViewById(R.id.img_zidong).performClick();
		assertTrue(AppServer.idleUntil(() -> "自动支付已启用".equals(((TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.tx_zidong)).getText().toString())));
		assertEquals("Y", car("湘A12345").get("autopay").getAsString());
	}
}
