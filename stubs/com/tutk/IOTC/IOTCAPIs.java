/*
 * Stand-in for the TUTK IOTC P2P library (native): sessions are opened to the stand-in camera devices
 * (standin.CameraDevice) by UID, in this process.
 */
package com.tutk.IOTC;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.CameraDevice;

public class IOTCAPIs {
	public static final int IOTC_ER_NoERROR = 0;
	public static final int IOTC_ER_ALREADY_INITIALIZED = -3;
	public static final int IOTC_ER_NOT_INITIALIZED = -12;
	public static final int IOTC_ER_UNLICENSE = -10;
	public static final int IOTC_ER_INVALID_SID = -14;

	static volatile boolean initialized;
	static final Map<Integer, CameraDevice> SESSIONS = new ConcurrentHashMap<Integer, CameraDevice>();
	private static int nextSid = 0;

	public static int IOTC_Initialize(int port, String m1, String m2, String m3, String m4) {
		return IOTC_Initialize2(port);
	}

	public static synchronized int IOTC_Initialize2(int port) {
		if (initialized) {
			return IOTC_ER_ALREADY_INITIALIZED;
		}
		initialized = true;
		return IOTC_ER_NoERROR;
	}

	public static synchronized int IOTC_DeInitialize() {
		initialized = false;
		SESSIONS.clear();
		return IOTC_ER_NoERROR;
	}

	/** Opens a session to the device with this UID: its session id, or a negative error. */
	public static synchronized int IOTC_Connect_ByUID(String uid) {
		if (!initialized) {
			return IOTC_ER_NOT_INITIALIZED;
		}
		CameraDevice device = CameraDevice.get(uid);
		if (device == null) {
			return IOTC_ER_UNLICENSE;
		}
		int sid = nextSid++;
		SESSIONS.put(sid, device);
		return sid;
	}

	public static void IOTC_Session_Close(int sid) {
		SESSIONS.remove(sid);
	}
}
