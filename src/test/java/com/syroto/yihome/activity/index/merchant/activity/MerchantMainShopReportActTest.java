package com.syroto.yihome.activity.index.merchant.activity;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syroto.yihome.activity.index.merchant.http.moble.MerchantMainInfo;
import com.syroto.yihome.global.YHAppConfig;
import com.syroto.yihome.global.YHConstant;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/** Reporting a shop: kind of report, photo upload, phone and text. */
@RunWith(RobolectricTestRunner.class)
public class MerchantMainShopReportActTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		// as MerchantMainShopAct hands it on
		YHAppConfig.hashMap.put("mainInfo", new Gson().fromJson("{\"shopId\":\"101\",\"shopName\":\"楼下超市\"}", MerchantMainInfo.class));
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	@Test
	public void reportWithKindAndPhoto() {
		MerchantMainShopReportAct act = Robolectric.buildActivity(MerchantMainShopReportAct.class).setup().get();
		assertEquals("楼下超市", ((TextView) act.findViewById(R.id.reportShopName)).getText().toString());
		act.findViewById(R.id.reportSure).performClick();
		assertTrue(ShadowToast.showedToast("请选择举报类型"));

		act.findViewById(R.id.addstyle).performClick();
		Intent toKinds = shadowOf(act).getNextStartedActivity();
		MerchantMainShopReportTypeAct kinds = Robolectric.buildActivity(MerchantMainShopReportTypeAct.class, toKinds).setup().get();
		ListView list = (ListView) kinds.findViewById(R.id.merchant_openshop_style_list);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertTrue(AppServer.idleUntil(() -> "服务态度差".equals(((TextView) act.findViewById(R.id.reportCatego)).getText().toString())));

		Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		act.onActivityResult(3000, Activity.RESULT_OK, cropped);
		Dialog uploading = ShadowDialog.getLatestDialog();
		assertTrue(AppServer.idleUntil(() -> !uploading.isShowing()));
		assertEquals("shopReport", server.last("/file/upload.htm").param("fileBucket"));

		((EditText) act.findViewById(R.id.reportUserTel)).setText("13800000000");
		((EditText) act.findViewById(R.id.reportContent)).setText("卖过期商品");
		act.findViewById(R.id.reportSure).performClick();
		assertTrue(AppServer.idleUntil(act::isFinishing));
		JsonObject report = server.state.getAsJsonObject("index").getAsJsonArray("reports").get(0).getAsJsonObject();
		assertEquals("42", report.get("categoId").getAsString());
		assertEquals(server.state.getAsJsonObject("index").getAsJsonArray("files").get(0).getAsJsonObject().get("fileKey").getAsString(),
				report.get("pic").getAsString());
	}

	@Test
	public void closingTheScreenStopsListeningForTheKind() {
		ActivityController<MerchantMainShopReportAct> screen = Robolectric.buildActivity(MerchantMainShopReportAct.class).setup();
		Intent kind = new Intent(YHConstant.MERCHANT_REPORT);
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(kind).size());
		screen.pause().stop().destroy();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(kind).isEmpty());
	}
}
