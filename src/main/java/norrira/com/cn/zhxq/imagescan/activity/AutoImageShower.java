/*
 * Shows one large image full screen, either decoded from a local file or loaded through
 * FinalBitmap. When the "type" extra is "1", the "bimg" extra is read as a file path and decoded
 * at reduced size: a bounds-only pass reads the photo size, and a second pass samples it down
 * toward half the screen. In every other case a placeholder drawable is shown first, and for a
 * non-empty path FinalBitmap loads the image over it. After the first layout, the status bar
 * height is measured once and the usable screen size is handed to the AutoImage view.
 */
package norrira.com.cn.zhxq.imagescan.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Toast;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.imagescan.view.AutoImage;
import norrira.com.cn.zhxq.util.ContextUtil;

import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;

import net.tsz.afinal.FinalBitmap;

public class AutoImageShower extends ActivityFrame {
	FinalBitmap finalbitmap;
	AutoImage image;
	private AutoImage tv_big;
	private ViewTreeObserver viewTreeObserver;
	private int window_width;// 设置大图的宽
	private int window_height;// 设置大图的高
	private int state_height;
	String type = "";
	Bitmap bitmap = null;
	WeakReference<Bitmap> bm = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_imageshow);
		finalbitmap = FinalBitmap.create(this);
		window_width = ContextUtil.getWidth(this);
		window_height = ContextUtil.getHeith(this);
		tv_big = (AutoImage) findViewById(R.id.tv_big);
		type = getIntent().getStringExtra("type");
		String bimgurl = getIntent().getStringExtra("bimg");
		if (TextUtils.isEmpty(bimgurl)) {
			Toast.makeText(this, "暂无大图", 0).show();
		} else {
			if (type != null && type.equals("1")) {
				// ///////////////////////////压缩图片/////////////////////////
				int targetW = ContextUtil.getWidth(this) / 2;
				int targetH = ContextUtil.getHeith(this) / 2;
				// Get the dimensions of the bitmap
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// With only bounds requested, decodeStream allocates no pixels and just fills
				// outWidth and outHeight.
				opts.inJustDecodeBounds = true;
				try {
					BitmapFactory.decodeStream(this.getContentResolver()
							.openInputStream(Uri.parse("file://" + bimgurl)),
							null, opts);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}

				int photoW = opts.outWidth;
				int photoH = opts.outHeight;
				// Determine how much to scale down the image
				int scaleFactor = 1;
				if ((targetW > 0) || (targetH > 0)) {
					// Integer division of each photo side by half the screen side, taking the
					// smaller ratio. Example: screen 1080x1920 gives target 540x960, and a
					// 4000x3000 photo gives min(7, 3) = 3.
					scaleFactor = Math.min(photoW / targetW, photoH / targetH);
				}
				// Decode the image file into a Bitmap sized to fill the view
				opts.inJustDecodeBounds = false;
				opts.inSampleSize = scaleFactor;
				opts.inPurgeable = true;
				opts.inTempStorage = new byte[100 * 1024];//设定好该数组的大小，以指定解码期间用于临时存储的数据量
				try {
					// A factor of 1 or less means the photo is not at least twice the target on
					// both sides, so it is decoded at full size without the options.
					if (scaleFactor <= 1) {
						bitmap = BitmapFactory.decodeStream(this
								.getContentResolver().openInputStream(
										Uri.parse("file://" + bimgurl)));
					} else {
						bitmap = BitmapFactory.decodeStream(this
								.getContentResolver().openInputStream(
										Uri.parse("file://" + bimgurl)), null,
								opts);
					}

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}

			}
		}
		// Covers an empty path, a failed or missing decode, and any type other than "1".
		if (bitmap==null) {
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.download_image_icon);
		}
		tv_big.setImageBitmap(bitmap);
		if (!TextUtils.isEmpty(bimgurl) && !"1".equals(type)) {
			// The same placeholder bitmap serves as both the loading image and the failure image
			// while FinalBitmap fetches bimgurl.
			finalbitmap.display(tv_big, bimgurl, bitmap, bitmap);
		}
		tv_big.setmActivity(this);
		
		viewTreeObserver = tv_big.getViewTreeObserver();
		viewTreeObserver
				.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// The zero check makes only the first layout pass set the screen size;
						// later layout passes skip it.
						if (state_height == 0) {
							// 获取状况栏高度
							Rect frame = new Rect();
							getWindow().getDecorView()
									.getWindowVisibleDisplayFrame(frame);
							// The window has no title bar, so the top of the visible frame is
							// taken as the status bar height.
							state_height = frame.top;
							tv_big.setScreen_H(window_height - state_height);
							tv_big.setScreen_W(window_width);
						}
					}
				});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
