/*
 * Stand-in for the TUTK IOTC SDK (native P2P library, not on Maven Central). Sessions connect by UID to the
 * in-process door stations of stubs/doorstation (DoorStation.start(uid)) and the stand-in cameras
 * (standin.CameraDevice.add(uid, password)); no network is used.
 */
package com.tutk.IOTC;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import doorstation.DoorStation;
import standin.CameraDevice;

public class IOTCAPIs {

	public static final int IOTC_ER_NoERROR = 0;
	/** the device is not online */
	public static final int IOTC_ER_DEVICE_OFFLINE = -90;
	public static final int IOTC_ER_NOT_INITIALIZED = -12;
	public static final int IOTC_ER_INVALID_SID = -14;

	static volatile boolean initialized;
	private static int nextSid = 0;
	static final Map<Integer, DoorStation> sessions = new ConcurrentHashMap<Integer, DoorStation>();
	static final Map<Integer, CameraDevice> cameras = new ConcurrentHashMap<Integer, CameraDevice>();

	public static int IOTC_Initialize(int udpPort, String master1, String master2, String master3, String master4) {
		return IOTC_Initialize2(udpPort);
	}

	/** Opens a session to the camera with this UID: its session id, or a negative error. */
	public static int IOTC_Connect_ByUID(String uid) {
		if (!initialized) {
			return IOTC_ER_NOT_INITIALIZED;
		}
		CameraDevice camera = CameraDevice.get(uid);
		if (camera == null) {
			return IOTC_ER_DEVICE_OFFLINE;
		}
		int sid = IOTC_Get_SessionID();
		cameras.put(sid, camera);
		return sid;
	}

	public static int IOTC_Initialize2(int udpPort) {
		initialized = true;
		return IOTC_ER_NoERROR;
	}

	public static int IOTC_DeInitialize() {
		initialized = false;
		sessions.clear();
		cameras.clear();
		return IOTC_ER_NoERROR;
	}

	public static void IOTC_Get_Version(int[] version) {
		version[0] = (1 << 24) | (10 << 16) | (8 << 8);
	}

	public static synchronized int IOTC_Get_SessionID() {
		return initialized ? nextSid++ : IOTC_ER_NOT_INITIALIZED;
	}

	public static int IOTC_Connect_ByUID_Parallel(String uid, int sid) {
		DoorStation station = DoorStation.find(uid);
		if (station == null) {
			return IOTC_ER_DEVICE_OFFLINE;
		}
		sessions.put(sid, station);
		return sid;
	}

	public static void IOTC_Session_Close(int sid) {
		cameras.remove(sid);
		DoorStation station = sessions.remove(sid);
		if (station != null) {
			station.closeSession(sid);
		}
	}

	public static int IOTC_Connect_Stop_BySID(int sid) {
		return IOTC_ER_NoERROR;
	}

	public static int IOTC_Session_Get_Free_Channel(int sid) {
		return sessions.containsKey(sid) ? 1 : IOTC_ER_INVALID_SID;
	}

	public static int IOTC_Session_Check(int sid, St_SInfo info) {
		if (!sessions.containsKey(sid)) {
			return IOTC_ER_INVALID_SID;
		}
		info.Mode = 2;
		return IOTC_ER_NoERROR;
	}

	public static int IOTC_Session_Check_Ex(int sid, St_SInfoEx info) {
		if (!sessions.containsKey(sid)) {
			return IOTC_ER_INVALID_SID;
		}
		info.LocalNatType = 3;
		info.RemoteNatType = 3;
		return IOTC_ER_NoERROR;
	}
}
