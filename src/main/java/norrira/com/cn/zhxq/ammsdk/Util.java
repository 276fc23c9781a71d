package norrira.com.cn.zhxq.ammsdk;

import java.io.ByteArrayOutputStream;

import android.graphics.Bitmap;

/**
 * 微信分享用的图片转换
 */
public class Util {

	/** 位图压缩成 PNG 字节，needRecycle 为 true 时回收位图 */
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}
}
