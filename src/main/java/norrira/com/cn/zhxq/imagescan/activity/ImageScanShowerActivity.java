package norrira.com.cn.zhxq.imagescan.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.FileInfoBean;

import java.util.List;

/**
 * 预览已选的图片
 */
public class ImageScanShowerActivity extends ActivityFrame {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.image_scan_shower);
		AppendTitleBody1();
		SetTopBarTitle("预览");
		LinearLayout ll_pics = (LinearLayout) findViewById(R.id.ll_pics);
		List<FileInfoBean> filelist = (List<FileInfoBean>) getIntent().getSerializableExtra("filelist");
		for (FileInfoBean file : filelist) {
			ImageView iv = new ImageView(this);
			iv.setImageBitmap(decodeSampled(file.getFilename(), getResources().getDisplayMetrics().widthPixels));
			ll_pics.addView(iv);
		}
	}

	private Bitmap decodeSampled(String path, int reqWidth) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		while (reqWidth > 0 && opts.outWidth / (sample * 2) >= reqWidth) {
			sample *= 2;
		}
		opts.inSampleSize = sample;
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, opts);
	}
}
