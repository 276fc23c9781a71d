package com.syroto.yihome.activity.openclose.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.solbelor.util.ObjectSaveUtil;
import com.syroto.yihome.activity.openclose.activity.KmgmCodeRecordAct;
import com.syroto.yihome.activity.openclose.activity.KmgmMainAct;
import com.syroto.yihome.http.model.UserInfo;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/** The door page's QR tab: a visitor pass made on the server, shown as its number code and as a QR code of it. */
@RunWith(RobolectricTestRunner.class)
public class KmgmCodeFragmentTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		ObjectSaveUtil.saveObject(RuntimeEnvironment.getApplication(),
				new Gson().fromJson("{\"id\":\"1\",\"usingGardenId\":\"1\",\"loginToken\":\"t\"}", UserInfo.class));
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	@Test
	public void aVisitorPassIsMadeOnTheServerAndShownAsItsCode() throws Exception {
		KmgmMainAct act = Robolectric.buildActivity(KmgmMainAct.class).setup().get();
		act.findViewById(R.id.tabrb1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		TextView code = (TextView) act.findViewById(R.id.kmgm_code_no);
		act.findViewById(R.id.kmgm_code_submit).performClick();
		assertEquals(null, server.last("/door/qrcode/add_qrcode_invite.htm"));

		((EditText) act.findViewById(R.id.kmgm_code_name)).setText("赵六");
		act.findViewById(R.id.kmgm_code_submit).performClick();
		assertTrue(AppServer.idleUntil(() -> code.getText().length() > 0));
		JsonObject invite = StandInServer.find(server.state.getAsJsonObject("btkey"), "invites", "F_visitor_name", "赵六");
		assertEquals("1", invite.get("gardenId").getAsString());
		assertEquals(invite.get("F_code").getAsString(), code.getText().toString());
		Bitmap qr = ((BitmapDrawable) ((ImageView) act.findViewById(R.id.kmgm_code_img)).getDrawable()).getBitmap();
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		assertEquals(code.getText().toString(), new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());

		act.findViewById(R.id.kmgm_code_record).performClick();
		assertEquals(KmgmCodeRecordAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}
}
