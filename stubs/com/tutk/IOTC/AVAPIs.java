/*
 * Stand-in for the TUTK AV SDK (native library, not on Maven Central): AV channels over an IOTC session to an
 * in-process door station (stubs/doorstation) or stand-in camera (standin.CameraDevice). IO-control messages,
 * video frames and audio go to and from it.
 */
package com.tutk.IOTC;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import doorstation.DoorStation;
import standin.CameraDevice;

public class AVAPIs {

	public static final int AV_ER_INVALID_SID = -20010;
	public static final int AV_ER_TIMEOUT = -20011;
	public static final int AV_ER_DATA_NOREADY = -20012;
	public static final int AV_ER_SESSION_CLOSE_BY_REMOTE = -20015;
	public static final int AV_ER_NOT_INITIALIZED = -20019;

	private static volatile boolean initialized;
	private static int nextIndex = 0;
	private static final Map<Integer, Integer> channels = new ConcurrentHashMap<Integer, Integer>();
	/** channels to the stand-in cameras */
	private static final Map<Integer, CameraDevice> cameras = new ConcurrentHashMap<Integer, CameraDevice>();

	/** Logs in to the camera of the session: the AV channel index, or a negative error. */
	public static synchronized int avClientStart(int sid, String account, String password, long timeout, long[] servType,
			int channel) {
		CameraDevice camera = IOTCAPIs.cameras.get(sid);
		if (camera == null) {
			return AV_ER_INVALID_SID;
		}
		if (!camera.login(account, password)) {
			return -20009;
		}
		int index = nextIndex++;
		cameras.put(index, camera);
		return index;
	}

	/** Opens the talk-back channel towards the camera of the session. */
	public static synchronized int avServStart(int sid, byte[] account, byte[] password, long timeout, long servType,
			int channel) {
		CameraDevice camera = IOTCAPIs.cameras.get(sid);
		if (camera == null) {
			return AV_ER_INVALID_SID;
		}
		int index = nextIndex++;
		cameras.put(index, camera);
		return index;
	}

	public static void avClientCleanBuf(int avIndex) {
	}

	/** Audio frames waiting on a camera channel. */
	public static int avCheckAudioBuf(int avIndex) {
		CameraDevice camera = cameras.get(avIndex);
		if (camera == null) {
			return AV_ER_INVALID_SID;
		}
		return camera.audioWaiting();
	}

	public static int avInitialize(int maxChannels) {
		initialized = true;
		return maxChannels;
	}

	public static int avDeInitialize() {
		initialized = false;
		channels.clear();
		cameras.clear();
		return 0;
	}

	private static DoorStation station(int avIndex) {
		Integer sid = channels.get(avIndex);
		return sid == null ? null : IOTCAPIs.sessions.get(sid);
	}

	private static synchronized int open(int sid, String account, String password) {
		if (!initialized) {
			return AV_ER_NOT_INITIALIZED;
		}
		DoorStation station = IOTCAPIs.sessions.get(sid);
		if (station == null) {
			return AV_ER_INVALID_SID;
		}
		if (!station.login(account, password)) {
			return -20009;
		}
		int index = nextIndex++;
		channels.put(index, sid);
		return index;
	}

	public static int avClientStart2(int sid, String account, String password, int timeout, int[] servType, int channel, int[] resend) {
		return open(sid, account, password);
	}

	public static int avServStart3(int sid, String account, String password, int timeout, int servType, int channel, int[] resend) {
		return open(sid, account, password);
	}

	public static void avClientStop(int avIndex) {
		CameraDevice camera = cameras.remove(avIndex);
		if (camera != null) {
			camera.closeSession();
		}
		channels.remove(avIndex);
	}

	public static void avServStop(int avIndex) {
		cameras.remove(avIndex);
		channels.remove(avIndex);
	}

	public static int avSendIOCtrlExit(int avIndex) {
		return 0;
	}

	public static int avSendIOCtrl(int avIndex, int ioType, byte[] data, int length) {
		CameraDevice camera = cameras.get(avIndex);
		if (camera != null) {
			camera.receiveIoCtrl(ioType, java.util.Arrays.copyOf(data, length));
			return 0;
		}
		DoorStation station = station(avIndex);
		if (station == null) {
			return AV_ER_INVALID_SID;
		}
		station.receiveIoCtrl(ioType, java.util.Arrays.copyOf(data, length));
		return 0;
	}

	public static int avRecvIOCtrl(int avIndex, int[] ioType, byte[] buf, int maxSize, int timeoutMs) {
		CameraDevice camera = cameras.get(avIndex);
		if (camera != null) {
			Object[] reply = camera.nextIoCtrl(timeoutMs);
			if (reply == null) {
				return AV_ER_TIMEOUT;
			}
			ioType[0] = (Integer) reply[0];
			byte[] data = (byte[]) reply[1];
			int n = Math.min(maxSize, data.length);
			System.arraycopy(data, 0, buf, 0, n);
			return n;
		}
		DoorStation station = station(avIndex);
		if (station == null) {
			return AV_ER_INVALID_SID;
		}
		DoorStation.IoCtrl msg = station.nextIoCtrl(timeoutMs);
		if (msg == null) {
			return AV_ER_TIMEOUT;
		}
		ioType[0] = msg.type;
		int n = Math.min(maxSize, msg.data.length);
		System.arraycopy(msg.data, 0, buf, 0, n);
		return n;
	}

	public static int avRecvFrameData2(int avIndex, byte[] buf, int bufSize, int[] outBufSize, int[] outFrmSize,
			byte[] frameInfo, int frameInfoSize, int[] outFrmInfoSize, int[] frameNo) {
		CameraDevice camera = cameras.get(avIndex);
		DoorStation station = station(avIndex);
		if (station == null && camera == null) {
			return AV_ER_INVALID_SID;
		}
		byte[] frame = camera != null ? camera.nextVideoFrame(frameInfo) : station.nextVideoFrame(frameInfo);
		if (frame == null) {
			return AV_ER_DATA_NOREADY;
		}
		System.arraycopy(frame, 0, buf, 0, frame.length);
		outBufSize[0] = frame.length;
		outFrmSize[0] = frame.length;
		outFrmInfoSize[0] = frameInfoSize;
		return frame.length;
	}

	public static int avRecvAudioData(int avIndex, byte[] buf, int bufSize, byte[] frameInfo, int frameInfoSize, int[] frameNo) {
		CameraDevice camera = cameras.get(avIndex);
		DoorStation station = station(avIndex);
		if (station == null && camera == null) {
			return AV_ER_INVALID_SID;
		}
		byte[] audio = camera != null ? camera.nextAudioFrame(frameInfo) : station.nextAudioFrame(frameInfo);
		if (audio == null) {
			return AV_ER_DATA_NOREADY;
		}
		System.arraycopy(audio, 0, buf, 0, audio.length);
		return audio.length;
	}

	public static int avSendAudioData(int avIndex, byte[] data, int length, byte[] frameInfo, int frameInfoSize) {
		CameraDevice camera = cameras.get(avIndex);
		if (camera != null) {
			camera.audioReceived += length;
			return 0;
		}
		DoorStation station = station(avIndex);
		if (station == null) {
			return AV_ER_INVALID_SID;
		}
		station.receiveAudio(length);
		return 0;
	}
}
