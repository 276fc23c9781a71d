package com.syroto.yihome.activity.openclose.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/** The scan screen reads QR codes from the camera's preview frames and hands the text back to its caller. */
@RunWith(RobolectricTestRunner.class)
public class SMewmTest {

	/** A camera preview frame (NV21) showing the given QR code, or a blank one. */
	private static byte[] frame(Camera.Size size, String code) throws Exception {
		byte[] data = new byte[size.width * size.height * 3 / 2];
		java.util.Arrays.fill(data, (byte) 0xff);
		if (code != null) {
			BitMatrix m = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size.width, size.height);
			for (int y = 0; y < size.height; y++) {
				for (int x = 0; x < size.width; x++) {
					data[y * size.width + x] = m.get(x, y) ? 0 : (byte) 0xff;
				}
			}
		}
		return data;
	}

	@Test
	public void aFrameWithADoorCodeIsReturnedToTheCallerABlankOneKeepsScanning() throws Exception {
		SMewm act = Robolectric.buildActivity(SMewm.class).setup().get();
		Camera camera = ReflectionHelpers.getField(act, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		shadowOf(camera).invokePreviewCallback(frame(size, null));
		assertFalse(act.isFinishing());

		String door = "http://203.0.113.27/portal/index.html?SN=0123456789abcdef";
		shadowOf(camera).invokePreviewCallback(frame(size, door));
		assertTrue(act.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
		assertEquals(door, shadowOf(act).getResultIntent().getStringExtra("result"));
	}
}
