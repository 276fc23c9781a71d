/*
 * Stand-in for the IP cameras (TUTK P2P cameras, road cameras behind RTSP addresses) that the app watches. A device is
 * known by its UID (or address), checks the viewer's password, starts and stops its stream on the IO controls it
 * receives and serves frames: each frame is "00 00 00 01 67" followed by width, height (2 bytes each, big-endian) and
 * an RGB565 colour, which the stand-in decoder (standin.NativePlayer) paints. Settings IO controls are answered with
 * the reply type (request + 1) and two ints, little-endian: the result (0 done) and the value asked for. A WiFi to join
 * comes as its SSID and password on two lines.
 */
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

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
	/** Recording type (0 none, 1 full, 2 on alarm), motion-detect sensitivity, arming mode (0 off, 3 on). */
	public volatile int recordType;
	public volatile int alarm;
	public volatile int mode;
	/** WiFi networks the device sees, and the one it joined. */
	public final List<String> wifi = Collections.synchronizedList(new ArrayList<String>());
	public volatile String joinedWifi;
	public volatile String wifiPassword;
	public volatile boolean presetSet;
	/** Recordings on the device's SD card: their start times (ms, UTC). */
	public final List<Long> events = Collections.synchronizedList(new ArrayList<Long>());
	/** The recording being played back, or null. */
	public volatile Long playing;
	/** Bytes of talk-back audio received. */
	public volatile int audioReceived;
	/** While set, the device takes an IO control (it is listed in ioctrls) but acts on it only when this opens: a camera slow to answer. */
	public volatile CountDownLatch slow;
	private int frameNo;
	private long lastFrame;
	private long lastAudio;
	/** IO controls to the app: type, then data */
	private final LinkedBlockingQueue<Object[]> toApp = new LinkedBlockingQueue<Object[]>();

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

	public boolean login(String account, String password) {
		return "admin".equals(account) && password != null && password.equals(this.password);
	}

	public void closeSession() {
		streaming = false;
		audio = false;
	}

	/** An IO control from the app: video/audio start and stop, or a setting answered with type + 1. */
	public void receiveIoCtrl(int type, byte[] data) {
		ioctrls.add(type);
		CountDownLatch wait = slow;
		if (wait != null) {
			try {
				wait.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		if (type == 0x01FF) {
			streaming = true;
		} else if (type == 0x02FF) {
			streaming = false;
		} else if (type == 0x0300) {
			audio = true;
		} else if (type == 0x0301) {
			audio = false;
		} else {
			byte[] reply = answer(type, data);
			if (reply != null) {
				toApp.add(new Object[] { type + 1, reply });
			}
		}
	}

	public Object[] nextIoCtrl(int timeoutMs) {
		try {
			return toApp.poll(timeoutMs, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return null;
		}
	}

	/** The next video frame while streaming, with its frame header (codec 78: H.264). */
	public byte[] nextVideoFrame(byte[] frameInfo) {
		byte[] frame = streaming ? nextFrame() : null;
		if (frame != null) {
			frameInfo[0] = 78;
			frameInfo[1] = 0;
		}
		return frame;
	}

	/** Audio frames waiting: one every 40 ms while audio is on (at most 10). */
	public synchronized int audioWaiting() {
		if (!audio) {
			return 0;
		}
		long now = System.currentTimeMillis();
		if (lastAudio == 0 || now - lastAudio > 400) {
			lastAudio = now - 400;
		}
		return (int) ((now - lastAudio) / 40);
	}

	/** The next waiting audio frame: 640 bytes of PCM silence (codec 0x8C). */
	public synchronized byte[] nextAudioFrame(byte[] frameInfo) {
		if (audioWaiting() < 1) {
			return null;
		}
		lastAudio += 40;
		frameInfo[0] = (byte) 0x8C;
		frameInfo[1] = 0;
		return new byte[640];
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

	/** Answers a settings IO control (reply type = request + 1): result and value; the WiFi list follows as text. */
	public synchronized byte[] answer(int type, byte[] data) {
		int arg = data != null && data.length >= 4
				? (data[0] & 0xFF) | (data[1] & 0xFF) << 8 | (data[2] & 0xFF) << 16 | (data[3] & 0xFF) << 24 : 0;
		String text = data != null && data.length > 4 ? new String(data, 4, data.length - 4).trim() : "";
		int value = 0;
		String list = "";
		switch (type) {
		case 0x0320: quality = arg; break;
		case 0x0322: value = quality; break;
		case 0x0310: recordType = arg; break;
		case 0x0312: value = recordType; break;
		case 0x0324: alarm = arg; break;
		case 0x0326: value = alarm; break;
		case 0x0400: mode = arg; break;
		case 0x0402: value = mode; break;
		case 0x032A: password = text; break;
		case 0x0330: list = "smarteye"; break;
		case 0x0340: value = wifi.size(); list = String.join("\n", wifi); break;
		case 0x0342: {
			String[] ap = text.split("\n", 2);
			if (!wifi.contains(ap[0])) {
				return reply(-1, 0, "");
			}
			joinedWifi = ap[0];
			wifiPassword = ap.length > 1 ? ap[1] : "";
			break;
		}
		case 0x0318: {
			long from = time(data, 0);
			long to = time(data, 8);
			java.io.ByteArrayOutputStream found = new java.io.ByteArrayOutputStream();
			for (Long t : events) {
				if (t >= from && t <= to) {
					found.write(struct(t), 0, 8);
					found.write(new byte[] { 0, 0, 0, 0 }, 0, 4);
					value++;
				}
			}
			return reply(0, value, found.toByteArray());
		}
		case 0x031A: {
			long t = time(data, 8);
			if (data[0] == 16) {
				if (!events.contains(t)) {
					return reply(-1, 0, "");
				}
				playing = t;
				value = 1;
			} else if (data[0] == 1) {
				playing = null;
			}
			break;
		}
		case 0x1001:
			if (arg == 8) {
				presetSet = true;
			} else if (arg == 9 && !presetSet) {
				return reply(-1, 0, "");
			}
			break;
		default:
			return null;
		}
		return reply(0, value, list);
	}

	private static byte[] reply(int result, int value, String text) {
		return reply(result, value, text.getBytes());
	}

	/** A time in the device's struct (UTC): year (2 bytes, little-endian), month, day, weekday, hour, minute, second. */
	public static byte[] struct(long time) {
		java.util.Calendar c = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT"));
		c.setTimeInMillis(time);
		int year = c.get(java.util.Calendar.YEAR);
		return new byte[] { (byte) year, (byte) (year >> 8), (byte) (c.get(java.util.Calendar.MONTH) + 1),
				(byte) c.get(java.util.Calendar.DAY_OF_MONTH), (byte) c.get(java.util.Calendar.DAY_OF_WEEK),
				(byte) c.get(java.util.Calendar.HOUR_OF_DAY), (byte) c.get(java.util.Calendar.MINUTE),
				(byte) c.get(java.util.Calendar.SECOND) };
	}

	private static long time(byte[] b, int off) {
		java.util.Calendar c = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT"));
		c.clear();
		c.set((b[off] & 0xFF) | (b[off + 1] & 0xFF) << 8, b[off + 2] - 1, b[off + 3], b[off + 5], b[off + 6], b[off + 7]);
		return c.getTimeInMillis();
	}

	private static byte[] reply(int result, int value, byte[] t) {
		byte[] b = new byte[8 + t.length];
		for (int i = 0; i < 4; i++) {
			b[i] = (byte) (result >> (8 * i));
			b[4 + i] = (byte) (value >> (8 * i));
		}
		System.arraycopy(t, 0, b, 8, t.length);
		return b;
	}

	public synchronized int frameCount() {
		return frameNo;
	}
}
