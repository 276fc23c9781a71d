package com.syroto.yihome.ammsdk;

import java.io.ByteArrayOutputStream;

import android.graphics.Bitmap;

/**
 * 微信分享缩略图工具
 */
public class Util {
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}
}
