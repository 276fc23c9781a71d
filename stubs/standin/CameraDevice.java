/*
 * Stand-in for the IP cameras (TUTK P2P cameras, road cameras behind RTSP addresses) that the app watches. A device is
 * known by its UID (or address), checks the viewer's password, starts and stops its stream on the IO controls it
 * receives and serves frames: each frame is "00 00 00 01 67" followed by width, height (2 bytes each, big-endian) and
 * an RGB565 colour, which the stand-in decoder (standin.NativePlayer) paints.
 */
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CameraDevice {

	private static final Map<String, CameraDevice> DEVICES = new ConcurrentHashMap<String, CameraDevice>();

	public final String uid;
	public volatile String password;
	public final int width;
	public final int height;
	public volatile boolean streaming;
	public volatile boolean audio;
	/** Video level (quality) set on the device. */
	public volatile int quality;
	/** IO control types received, in order. */
	public final List<Integer> ioctrls = Collections.synchronizedList(new ArrayList<Integer>());
	/** Bytes of talk-back audio received. */
	public volatile int audioReceived;
	private int frameNo;
	private long lastFrame;

	public CameraDevice(String uid, String password, int width, int height) {
		this.uid = uid;
		this.password = password;
		this.width = width;
		this.height = height;
	}

	public static CameraDevice add(String uid, String password) {
		CameraDevice d = new CameraDevice(uid, password, 320, 240);
		DEVICES.put(uid, d);
		return d;
	}

	public static CameraDevice get(String uid) {
		return uid == null ? null : DEVICES.get(uid);
	}

	public static void clear() {
		DEVICES.clear();
	}

	/** The next frame if one is due (25 frames a second), else null. */
	public synchronized byte[] nextFrame() {
		long now = System.currentTimeMillis();
		if (now - lastFrame < 40) {
			return null;
		}
		lastFrame = now;
		frameNo++;
		int colour = (frameNo * 0x0841) & 0xFFFF;
		return new byte[] { 0, 0, 0, 1, 0x67, (byte) (width >> 8), (byte) width, (byte) (height >> 8), (byte) height,
				(byte) (colour >> 8), (byte) colour };
	}

	public synchronized int frameCount() {
		return frameNo;
	}
}
