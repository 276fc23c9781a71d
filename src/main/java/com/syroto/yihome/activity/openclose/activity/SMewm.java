package com.syroto.yihome.activity.openclose.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import norrira.com.cn.zhxq.activity.R;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.util.YHToastUtil;

/**
 * 扫一扫：相机预览帧交给zxing识别，识别到的内容以"result"返回给调用页面
 */
public class SMewm extends BaseActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {
	private SurfaceView smewm_preview;
	private Camera camera;
	private MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_openclose_smewm);
		getTitleBar().setTitleText("扫一扫");
		setToBack();
	}

	@Override
	protected void initView() {
		smewm_preview = (SurfaceView) findViewById(R.id.smewm_preview);
	}

	@Override
	protected void setViewOper() {
		smewm_preview.getHolder().addCallback(this);
	}

	@Override
	protected void setOtherOper() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			camera = Camera.open();
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (RuntimeException e) {
			camera = null;
			YHToastUtil.YIHOMEToast(context, "无法打开相机");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
				size.width, size.height, false);
		try {
			String result = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
			setResult(RESULT_OK, new Intent().putExtra("result", result));
			finish();
		} catch (ReaderException e) {
			// 本帧没有二维码，继续扫描
		} finally {
			reader.reset();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			if (camera != null) {
				camera.setPreviewDisplay(holder);
			}
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
