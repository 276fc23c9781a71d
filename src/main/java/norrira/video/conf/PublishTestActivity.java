/*
 * Captures camera preview frames in NV21 format, copies them into a small queue, and has a
 * background thread encode each queued frame through VideoMiniPlayer and publish the encoded bytes
 * over RTMP. onCreate sets up the encoder and the publisher first, and the camera opens only once
 * the preview surface exists. The camera, the onPreviewFrame callback and the handler pass a fixed
 * set of preview buffers around, handing each one back to the camera after use. frameQueue is
 * shared between the UI-thread callback and the encoder thread, and onDestroy stops that thread
 * before it releases the encoder and the publisher.
 */
package norrira.video.conf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import norrira.video.R;
import norrira.video.VideoMiniPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 采集、编码、发布视频
 */
public class PublishTestActivity extends Activity implements
		SurfaceHolder.Callback, Camera.PreviewCallback {
	private static final String TAG = "PublishActivity";
	private int frameWidth = 0;
	private int frameHeight = 0;
	/**
	 * Chooses whether a preview frame is queued for encoding or handed straight back to the
	 * camera.
	 */
	boolean isTook = false;

	private Camera camera;
	private Camera.Parameters camParams;// 调用摄像机的参数
	private SurfaceView surfacePreview;
	private SurfaceHolder surfaceHolder;
	private byte[][] frameBuffer = null;
	private int frameBufferSize = 0;
	private boolean isFrontCam = true;
	private static final int FRAME_BUFFER_Q_SIZE = 5;
	/**
	 * With a limit of one, a single copied frame waits for the encoder, and frames that arrive
	 * meanwhile are returned unencoded.
	 */
	private static final int MAX_FRAMEQ_SIZE = 1;
	private ArrayList<byte[]> frameQueue = new ArrayList<byte[]>();// 队列
	private EncodeThread encodeThread = null;

	private MediaRecorder mr = null;
	int currentapiVersion = android.os.Build.VERSION.SDK_INT;
	private boolean hasFrontCam;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera); // 初始化布局
		hasFrontCam = this.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA_FRONT);

		// The publisher is set up only after the encoder succeeds, and views and recording start
		// only if both succeed; otherwise no surface callback is registered and the camera never
		// opens.
		if (VideoMiniPlayer.InitVideoEncoder(1) < 0) {
			System.out.println("InitVideoEncoder Failed");
		} else {
			if (VideoMiniPlayer
					.RTMPInitPublisher("rtmp://203.0.113.10:1935/FlexVideo/publisher") < 0) {
				System.out.println("RTMPInitPublisher Failed");
			} else {
				initViews();// 初始化view
				// The encoder thread starts before the camera opens and sleeps in 100 ms steps
				// until frames arrive.
				startRecord();
				System.gc();
			}
		}
	}

	private void initViews() {
		surfacePreview = (SurfaceView) findViewById(R.id.preview_view);
		surfaceHolder = surfacePreview.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing isTook first sends later preview frames straight back to the camera; join then
		// waits for any encode or publish in progress before the encoder and publisher are
		// released.
		stopRecord();
		if (encodeThread != null) {
			encodeThread.alive = false;
			try {
				encodeThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		VideoMiniPlayer.UninitVideoEncoder();
		VideoMiniPlayer.RTMPClosePublisher();
		closeCamera();
	}

	private void startRecord() {
		isTook = true;
		startEncode();
	}

	private void stopRecord() {
		isTook = false;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (isTook) {
			encodeQueue(data);
		} else {
			camera.addCallbackBuffer(data);
		}
	}

	public List<Size> getSupportedPreviewSizes() {
		return camParams.getSupportedPreviewSizes();
	}

	/**
	 * Keeps whichever of the first and last listed sizes is wider, so the choice holds whichever
	 * way the list is sorted: for [176x144, …, 1280x720] it picks 1280x720. An empty list throws
	 * IndexOutOfBoundsException at get(0).
	 */
	private void getVideoResolution(List<Size> pvResolutions) {
		/** 查找宽高比为1.5且宽度最小的分辨率（结果未使用） **/
		int length = 0;
		for (int i = 0; i < pvResolutions.size(); i++) {
			if ((float) pvResolutions.get(i).width
					/ (float) pvResolutions.get(i).height == 1.5f) {
				if (length == 0 || pvResolutions.get(i).width < length) {
					length = pvResolutions.get(i).width;
					int height = pvResolutions.get(i).height;
				}
			}
		}

		/** 取列表首尾两项中宽度较大的分辨率 **/
		if (pvResolutions.get(0).width > pvResolutions
				.get(pvResolutions.size() - 1).width) {
			frameWidth = pvResolutions.get(0).width;
			frameHeight = pvResolutions.get(0).height;
		} else {
			frameWidth = pvResolutions.get(pvResolutions.size() - 1).width;
			frameHeight = pvResolutions.get(pvResolutions.size() - 1).height;

		}

		System.out.println("获取到的长宽：" + frameWidth + "x" + frameHeight);

	}

	@SuppressLint("NewApi")
	private void openCamera(SurfaceHolder holder) {
		// Opens the camera only once; surfaceCreated relies on this when the surface is re-created
		// while the camera is still open.
		if (camera != null)
			return;

		int i;

		try {
			// From API 9 on, takes the first camera whose facing matches isFrontCam; if none
			// matches, or open throws, camera stays null and setup is skipped.
			if (currentapiVersion >= 9) {
				Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
				int camNumber = Camera.getNumberOfCameras();

				for (i = 0; i < camNumber; i++) {
					Camera.getCameraInfo(i, cameraInfo);
					if ((cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
							&& isFrontCam) {
						camera = Camera.open(i);
						break;
					} else if ((cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
							&& !isFrontCam) {
						camera = Camera.open(i);
						break;
					}
				}

			} else {
				camera = Camera.open();

			}
		} catch (Exception e) {

		}

		if (camera != null) {
			camParams = camera.getParameters();

			/** Check for supported color formats */
			List<Integer> pvFmts = camParams.getSupportedPreviewFormats();
			// The dialog does not block, so setup below still runs; the activity finishes only
			// when OK is pressed.
			if (pvFmts == null || !pvFmts.contains(ImageFormat.NV21)) {
				AlertDialog alertDialog = new AlertDialog.Builder(this)
						.create();
				alertDialog.setTitle("Camera error");
				alertDialog
						.setMessage("The camera of your device is not currently supported...\n"
								+ "Camera will now exit.");
				alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
				alertDialog.setButton(
						getText(android.R.string.ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								exitActivity();
							}
						});
				alertDialog.show();
			}

			List<Size> pvResolutions = camParams.getSupportedPreviewSizes();
			getVideoResolution(pvResolutions);

			/** 设置预览分辨率 **/
			camParams.setPreviewSize(frameWidth, frameHeight);
			/** 设置像素格式 **/
			camParams.setPreviewFormat(ImageFormat.NV21);

			PixelFormat pixelFmt = new PixelFormat();
			PixelFormat.getPixelFormatInfo(ImageFormat.NV21, pixelFmt);
			// NV21 uses 12 bits per pixel, so 640x480 gives 640*480*12/8 = 460800 bytes per
			// buffer.
			frameBufferSize = ((frameWidth * frameHeight * pixelFmt.bitsPerPixel) / 8);
			// With buffered callbacks, frames are delivered only into buffers given back through
			// addCallbackBuffer; when none are free, the camera drops frames.
			camera.setPreviewCallbackWithBuffer(this);

			/** Initialize frame buffer */
			frameBuffer = new byte[FRAME_BUFFER_Q_SIZE][];
			for (i = 0; i < FRAME_BUFFER_Q_SIZE; i++) {
				frameBuffer[i] = new byte[frameBufferSize];
				camera.addCallbackBuffer(frameBuffer[i]);
			}

			// Only the on-screen preview is rotated; frame data stays in sensor orientation at
			// frameWidth x frameHeight, which the encoder is given.
			camera.setDisplayOrientation(90);
			camera.setParameters(camParams);
			try {
				camera.setPreviewDisplay(holder);
			} catch (IOException e) {
				e.printStackTrace();
			}
			camera.startPreview();
		}

	}

	private void closeCamera() {
		if (camera != null) {
			// The callback is detached first, so no frame arrives while the camera is being
			// stopped and released.
			camera.setPreviewCallbackWithBuffer(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		holder.setKeepScreenOn(true);
		// Swaps width and height to match the 90-degree display rotation; before any camera has
		// opened, both are still 0.
		holder.setFixedSize(frameHeight, frameWidth);
		if (camera != null) {
			camera.stopPreview();
			try {
				camera.setPreviewDisplay(holder);
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
			camera.startPreview();
		} else
			openCamera(holder);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Leaves camera null, so the next surfaceCreated opens it again through openCamera.
		closeCamera();
	}

	private void exitActivity() {
		this.finish();
	}

	/**
	 * Created on the UI thread, so buffers go back to the camera on that thread; if the camera was
	 * closed meanwhile, the buffer is just dropped.
	 */
	private final Handler msgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_ENCODE_FINISHED:
				byte[] frame = (byte[]) msg.obj;
				if (camera != null)
					camera.addCallbackBuffer(frame);
				break;
			default:
				break;
			}
		}

	};

	public static final int MESSAGE_ENCODE_FINISHED = 1;

	/**
	 * Each queued copy is posted to the handler, which gives it to the camera as a preview buffer;
	 * the copies are the same size as the camera's own buffers.
	 */
	public void clearQueue() {
		for (int i = 0; i < frameQueue.size(); i++) {
			final Message msg = msgHandler.obtainMessage(MESSAGE_ENCODE_FINISHED);
			msg.obj = frameQueue.get(i);
			msg.sendToTarget();
		}
		frameQueue.clear();
	}

	public final void encodeQueue(byte[] frame) {
		// When the queue is full, the incoming frame is not copied and goes straight back to the
		// camera, so it is never encoded.
		if (frameQueue.size() == MAX_FRAMEQ_SIZE) {
			final Message msg = msgHandler
					.obtainMessage(MESSAGE_ENCODE_FINISHED);
			msg.obj = frame;
			msg.sendToTarget();
		} else {

			// A copy is needed because the original is returned to the camera right below and will
			// be overwritten by a later frame.
			byte[] addFrame = new byte[frame.length];
			System.arraycopy(frame, 0, addFrame, 0, frame.length);
			// Adding under the frameQueue lock matches the removal in EncodeThread.
			synchronized (frameQueue) {
				frameQueue.add(addFrame);
			}

			Message msg = msgHandler.obtainMessage(MESSAGE_ENCODE_FINISHED);
			msg.obj = frame;
			msg.sendToTarget();
		}
	}

	public void startEncode() {
		encodeThread = new EncodeThread();
		encodeThread.start();
	}

	/**
	 * A helper thread polls every 200 ms until the queue is empty, then sets Result to 0 and
	 * dismisses the dialog; the dismiss listener posts VIDEO_DONE on success and stops the encoder
	 * thread.
	 */
	public void stopEncode() {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("Processing...");
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setCancelable(false);
		mProgressDialog
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						switch (Result) {
						case 0:
							// success
							Message msg = msgHandler.obtainMessage(VIDEO_DONE);
							msg.sendToTarget();
							break;
						default:
						}
						if (encodeThread != null)
							encodeThread.alive = false;
					}

				});
		mProgressDialog.show();

		new Thread() {
			public void run() {
				while (frameQueue.size() != 0) {
					try {
						sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				Result = 0;
				mProgressDialog.dismiss();
			}
		}.start();
	}

	private ProgressDialog mProgressDialog;
	/**
	 * Stays -1 until the drain thread in stopEncode has seen an empty queue.
	 */
	private int Result = -1;
	public static final int VIDEO_DONE = 2;

	private class EncodeThread extends Thread {

		/**
		 * volatile so that onDestroy and the stopEncode dismiss listener, which set it false from
		 * the UI thread, stop the loop on its next pass.
		 */
		private volatile boolean alive = false;
		byte[] frame = null;
		/**
		 * One 1 MiB output buffer is reused for every frame; EncodeVideo writes into it and
		 * returns the encoded length.
		 */
		byte[] h264Frame = new byte[1024 * 1024];
		int h264Length = 0;

		public void run() {
			alive = true;
			while (alive) {
				if (frameQueue.size() == 0) {
					try {
						sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					synchronized (frameQueue) {
						frame = frameQueue.remove(0);
					}
					// Width and height are read from the fields at encode time, so they must match
					// the preview size set in openCamera.
					h264Length = VideoMiniPlayer.EncodeVideo(1, frame,
							frame.length, h264Frame, frameWidth, frameHeight);
					// A zero or negative length means nothing is published for this frame.
					if (h264Length <= 0)
						System.out.println("EncodeVideo failed");
					else {
						System.out.println("EncodeVideo ok: " + h264Length
								+ " queue number: " + frameQueue.size());
						if (VideoMiniPlayer.RTMPPublish(h264Frame, h264Length) < 0) {
							System.out.println("RTMPPublish failed");
						}
					}
					// Drops the reference so the copied frame can be collected while the thread
					// sleeps.
					frame = null;
				}
			}
		}
	}
}
