/*
 * Stand-in for the TUTK AV library (native): AV channels over the sessions of IOTCAPIs, with the stand-in camera
 * devices (standin.CameraDevice) at the other end.
 */
package com.tutk.IOTC;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.CameraDevice;

public class AVAPIs {
	public static final int AV_ER_INVALID_ARG = -20000;
	public static final int AV_ER_WRONG_VIEWACCorPWD = -20009;
	public static final int AV_ER_INVALID_SID = -20010;
	public static final int AV_ER_DATA_NOREADY = -20012;

	/** IO control types the devices act on. */
	public static final int IOTYPE_USER_IPCAM_START = 0x01FF;
	public static final int IOTYPE_USER_IPCAM_STOP = 0x02FF;
	public static final int IOTYPE_USER_IPCAM_AUDIOSTART = 0x0300;
	public static final int IOTYPE_USER_IPCAM_AUDIOSTOP = 0x0301;

	public static final int AV_ER_TIMEOUT = -20011;

	private static final Map<Integer, CameraDevice> CHANNELS = new ConcurrentHashMap<Integer, CameraDevice>();
	/** Replies of the devices to the IO controls sent on each channel: type, then data. */
	private static final Map<Integer, LinkedBlockingQueue<Object[]>> REPLIES = new ConcurrentHashMap<Integer, LinkedBlockingQueue<Object[]>>();
	private static int nextIndex = 0;

	public static int avInitialize(int maxChannels) {
		return maxChannels;
	}

	public static int avDeInitialize() {
		CHANNELS.clear();
		return 0;
	}

	/** Logs in to the device of the session: the AV channel index, or a negative error. */
	public static synchronized int avClientStart(int sid, String user, String password, long timeout, long[] servType,
			int channel) {
		CameraDevice device = IOTCAPIs.SESSIONS.get(sid);
		if (device == null) {
			return AV_ER_INVALID_SID;
		}
		if (!"admin".equals(user) || password == null || !password.equals(device.password)) {
			return AV_ER_WRONG_VIEWACCorPWD;
		}
		int index = nextIndex++;
		CHANNELS.put(index, device);
		return index;
	}

	public static void avClientStop(int avIndex) {
		REPLIES.remove(avIndex);
		CameraDevice device = CHANNELS.remove(avIndex);
		if (device != null) {
			device.streaming = false;
			device.audio = false;
		}
	}

	public static void avClientCleanBuf(int avIndex) {
	}

	/** Sends an IO control to the device; start/stop of video and audio act on it. */
	public static int avSendIOCtrl(int avIndex, int type, byte[] data, int len) {
		CameraDevice device = CHANNELS.get(avIndex);
		if (device == null) {
			return AV_ER_INVALID_SID;
		}
		device.ioctrls.add(type);
		if (type == IOTYPE_USER_IPCAM_START) {
			device.streaming = true;
		} else if (type == IOTYPE_USER_IPCAM_STOP) {
			device.streaming = false;
		} else if (type == IOTYPE_USER_IPCAM_AUDIOSTART) {
			device.audio = true;
		} else if (type == IOTYPE_USER_IPCAM_AUDIOSTOP) {
			device.audio = false;
		} else {
			byte[] reply = device.answer(type, data);
			if (reply != null) {
				REPLIES.computeIfAbsent(avIndex, k -> new LinkedBlockingQueue<Object[]>()).add(new Object[] { type + 1, reply });
			}
		}
		return 0;
	}

	/** Receives the next IO control the device sent on this channel: its size, or AV_ER_TIMEOUT. */
	public static int avRecvIOCtrl(int avIndex, int[] type, byte[] buf, int maxSize, int timeoutMs) {
		if (!CHANNELS.containsKey(avIndex)) {
			return AV_ER_INVALID_SID;
		}
		Object[] reply;
		try {
			reply = REPLIES.computeIfAbsent(avIndex, k -> new LinkedBlockingQueue<Object[]>()).poll(timeoutMs,
					TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			return AV_ER_TIMEOUT;
		}
		if (reply == null) {
			return AV_ER_TIMEOUT;
		}
		type[0] = (Integer) reply[0];
		byte[] data = (byte[]) reply[1];
		int n = Math.min(data.length, maxSize);
		System.arraycopy(data, 0, buf, 0, n);
		return n;
	}

	/** Receives the next video frame: its size, or AV_ER_DATA_NOREADY when none is due. */
	public static int avRecvFrameData2(int avIndex, byte[] buf, int bufSize, int[] outBufSize, int[] outFrmSize,
			byte[] frameInfo, int frameInfoSize, int[] outFrmInfoBufSize, int[] frameNumber) {
		CameraDevice device = CHANNELS.get(avIndex);
		if (device == null) {
			return AV_ER_INVALID_SID;
		}
		byte[] frame = device.streaming ? device.nextFrame() : null;
		if (frame == null) {
			return AV_ER_DATA_NOREADY;
		}
		System.arraycopy(frame, 0, buf, 0, frame.length);
		System.arraycopy(AVIOTC.SFrameInfo.parseContent((short) 0x4E, (byte) 1, (byte) 0, (byte) 1, 0), 0, frameInfo, 0,
				Math.min(frameInfoSize, 16));
		outBufSize[0] = frame.length;
		outFrmSize[0] = frame.length;
		outFrmInfoBufSize[0] = 16;
		frameNumber[0] = device.frameCount();
		return frame.length;
	}

	/** Audio frames waiting (the device sends silence of 640 bytes while audio is on). */
	public static int avCheckAudioBuf(int avIndex) {
		CameraDevice device = CHANNELS.get(avIndex);
		if (device == null) {
			return AV_ER_INVALID_SID;
		}
		return device.audio ? 1 : 0;
	}

	public static int avRecvAudioData(int avIndex, byte[] buf, int bufSize, byte[] frameInfo, int frameInfoSize,
			int[] frameNumber) {
		CameraDevice device = CHANNELS.get(avIndex);
		if (device == null) {
			return AV_ER_INVALID_SID;
		}
		if (!device.audio) {
			return AV_ER_DATA_NOREADY;
		}
		int n = Math.min(640, bufSize);
		java.util.Arrays.fill(buf, 0, n, (byte) 0);
		return n;
	}

	/** Opens the talk-back channel towards the device of the session. */
	public static synchronized int avServStart(int sid, byte[] user, byte[] password, long timeout, long servType,
			int channel) {
		CameraDevice device = IOTCAPIs.SESSIONS.get(sid);
		if (device == null) {
			return AV_ER_INVALID_SID;
		}
		int index = nextIndex++;
		CHANNELS.put(index, device);
		return index;
	}

	public static void avServStop(int avIndex) {
		CHANNELS.remove(avIndex);
	}

	public static int avSendAudioData(int avIndex, byte[] data, int len, byte[] frameInfo, int frameInfoSize) {
		CameraDevice device = CHANNELS.get(avIndex);
		if (device == null) {
			return AV_ER_INVALID_SID;
		}
		device.audioReceived += len;
		return 0;
	}
}
