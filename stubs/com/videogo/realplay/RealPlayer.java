/*
 * Stand-in for the EZVIZ (videogo) SDK's player, which cannot be had here: plays a stand-in camera
 * (standin.CameraDevice, found by the device id) over any of the SDK's ways (PSIA, P2P, CAS, RTSP), counts the stream
 * flow, records the stream to a file and takes JPEG pictures of the current frame. Talk, lights and ads are absent.
 */
package com.videogo.realplay;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.CASClientSDKException;
import com.videogo.exception.HCNetSDKException;
import com.videogo.exception.InnerException;
import com.videogo.exception.PPVClientException;
import com.videogo.exception.PlaySDKException;
import com.videogo.exception.RtspClientException;
import com.videogo.widget.CustomRect;

import standin.CameraDevice;

public class RealPlayer {

	public static class PlayTimeInfo {
		long start;
		long played;

		public long getTotalTime() {
			return played - start;
		}
	}

	private Handler handler;
	private CameraInfoEx cameraInfo;
	private int realPlayType;
	private boolean stopStatus;
	private SurfaceHolder surface;
	private boolean sound;
	private final PlayTimeInfo timeInfo = new PlayTimeInfo();

	private volatile CameraDevice device;
	private volatile byte[] frame;
	private volatile long streamFlow;
	private volatile OutputStream record;

	public RealPlayer(Context context) {
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setCameraInfo(CameraInfoEx cameraInfo) {
		this.cameraInfo = cameraInfo;
	}

	public int getRealPlayType() {
		return realPlayType;
	}

	public void setRealPlayType(int realPlayType) {
		this.realPlayType = realPlayType;
	}

	public void setStopStatus(boolean stopStatus) {
		this.stopStatus = stopStatus;
	}

	// 连接设备并在线程中取流
	private boolean play(DeviceInfoEx deviceInfo) {
		CameraDevice d = deviceInfo == null ? null : CameraDevice.get(deviceInfo.getDeviceID());
		if (d == null || stopStatus) {
			return false;
		}
		timeInfo.start = System.currentTimeMillis();
		d.streaming = true;
		device = d;
		new Thread("RealPlayer") {
			public void run() {
				while (device == d) {
					byte[] f = d.nextFrame();
					if (f == null) {
						try {
							Thread.sleep(20);
						} catch (InterruptedException e) {
							return;
						}
						continue;
					}
					if (frame == null) {
						timeInfo.played = System.currentTimeMillis();
					}
					frame = f;
					streamFlow += f.length;
					OutputStream out = record;
					if (out != null) {
						try {
							out.write(f);
						} catch (IOException e) {
							record = null;
						}
					}
				}
			}
		}.start();
		return true;
	}

	private void stop() {
		CameraDevice d = device;
		device = null;
		frame = null;
		if (d != null) {
			d.streaming = false;
		}
		stopRecord();
	}

	public void startPlay(int loginID, int channelNo, int streamType, DeviceInfoEx deviceInfo)
			throws HCNetSDKException, PlaySDKException {
		if (!play(deviceInfo)) {
			throw new HCNetSDKException("device not reachable", 330007);
		}
	}

	public void stopPlay() {
		stop();
	}

	public void startPlayByPPVClient(int channelNo, int streamType, DeviceInfoEx deviceInfo)
			throws PPVClientException, PlaySDKException {
		if (!play(deviceInfo)) {
			throw new PPVClientException("device not reachable", 370007);
		}
	}

	public void stopPlayByPPVClient() {
		stop();
	}

	public void newDeviceStartPlay(int channelNo, int streamType, DeviceInfoEx deviceInfo)
			throws CASClientSDKException, PlaySDKException {
		if (!play(deviceInfo)) {
			throw new CASClientSDKException("device not reachable", 380007);
		}
	}

	public void newDeviceStopPlay() {
		stop();
	}

	public void startPlayByRtspClient(DeviceInfoEx deviceInfo, int channelNo, int streamType)
			throws RtspClientException, PlaySDKException {
		if (!play(deviceInfo)) {
			throw new RtspClientException("device not reachable", 340007);
		}
	}

	public void stopPlayByRtspClient() {
		stop();
	}

	/** 1 while a stream is coming in, else 0 */
	public int getStatus() {
		return frame != null ? 1 : 0;
	}

	public void startRecord(String filePath, String thumbnailPath, Resources resources, int logoId)
			throws PlaySDKException, InnerException {
		capturePictrue(thumbnailPath, thumbnailPath, resources, logoId);
		try {
			record = new FileOutputStream(filePath);
		} catch (IOException e) {
			throw new InnerException(e.getMessage());
		}
	}

	public void stopRecord() {
		OutputStream out = record;
		record = null;
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
			}
		}
	}

	public boolean isSoundOpen() {
		return sound;
	}

	public boolean openSound() {
		sound = device != null;
		return sound;
	}

	public void stopSound() {
		sound = false;
	}

	public PlayTimeInfo getPlayTimeInfo() {
		return timeInfo;
	}

	public void f1SetLight(int channelNo, int isOpen) throws CASClientSDKException {
		throw new CASClientSDKException("not supported", 380003);
	}

	public int f1GetLight() throws CASClientSDKException {
		throw new CASClientSDKException("not supported", 380003);
	}

	// 当前帧的 JPEG 图像
	public byte[] getPictrue() throws PlaySDKException, InnerException {
		byte[] f = frame;
		if (f == null) {
			throw new PlaySDKException("no picture", 410001);
		}
		int w = ((f[5] & 0xFF) << 8) | (f[6] & 0xFF);
		int h = ((f[7] & 0xFF) << 8) | (f[8] & 0xFF);
		int c = ((f[9] & 0xFF) << 8) | (f[10] & 0xFF);
		int rgb = 0xFF000000 | ((c >> 11 & 0x1F) << 19) | ((c >> 5 & 0x3F) << 10) | ((c & 0x1F) << 3);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(rgb);
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	public void capturePictrue(String filePath, String thumbnailPath, Resources resources, int logoId)
			throws PlaySDKException, InnerException {
		byte[] jpeg = getPictrue();
		for (String path : new String[] { filePath, thumbnailPath }) {
			try (FileOutputStream out = new FileOutputStream(path)) {
				out.write(jpeg);
			} catch (IOException e) {
				throw new InnerException(e.getMessage());
			}
		}
	}

	public Calendar getOSDTime() {
		return Calendar.getInstance();
	}

	public void setPlaySurface(SurfaceHolder surface) {
		this.surface = surface;
	}

	public SurfaceHolder getPlaySurface() {
		return surface;
	}

	public boolean startAdPlay() {
		return false;
	}

	public void stopAdPlay() {
	}

	public long getStreamFlow() {
		return streamFlow;
	}

	public void resetStreamFlow() {
		streamFlow = 0;
	}

	public void setDisplayRegion(boolean enable, CustomRect window, CustomRect region)
			throws PlaySDKException, InnerException {
	}
}
