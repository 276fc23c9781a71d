/*
 * Stand-in for a door station (outdoor intercom unit) reached through TUTK P2P: a device cannot be had here. It lives
 * in the test's process under its UID, reads the app's encrypted SDP signalling (IO-control frames), answers it the way
 * the SDK's call state machine expects (ack 272, busy 273 with an optional transfer), opens its door on request, and
 * sends H.264 video frames (first an SPS) and AMR audio frames while a call or monitor runs.
 */
package doorstation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DoorStation {

	private static final byte[] SYNC = {(byte) 0xD1, (byte) 0xD2, (byte) 0xD5};
	private static final Map<String, DoorStation> STATIONS = new ConcurrentHashMap<String, DoorStation>();

	/** One signalling message: the IO-control type and the SDP text. */
	public static class Signal {
		public final int type;
		public final String sdp;
		public final Map<String, String> fields = new LinkedHashMap<String, String>();

		Signal(int type, String sdp) {
			this.type = type;
			this.sdp = sdp;
			for (String line : sdp.split("\n")) {
				int eq = line.indexOf('=');
				if (eq > 0) {
					fields.put(line.substring(0, eq), line.substring(eq + 1));
				}
			}
		}
	}

	public static class IoCtrl {
		public final int type;
		public final byte[] data;

		IoCtrl(int type, byte[] data) {
			this.type = type;
			this.data = data;
		}
	}

	public final String uid;
	/** busy: calls and monitors are answered 273 */
	public volatile boolean busy;
	/** when busy, the unit an app call is handed to (Reason=12) */
	public volatile String transfer;
	/** a recorded clip carries audio */
	public volatile boolean clipAudio;
	public final AtomicInteger doorOpened = new AtomicInteger();
	public final AtomicInteger videoFramesSent = new AtomicInteger();
	public final AtomicInteger audioBytesReceived = new AtomicInteger();
	private final List<Signal> received = new ArrayList<Signal>();
	private final LinkedBlockingQueue<IoCtrl> toApp = new LinkedBlockingQueue<IoCtrl>();
	private volatile boolean videoOn = true;
	private volatile boolean talking;
	private volatile long lastVideo;
	private volatile long lastAudio;
	private volatile String appAddress;
	private volatile String ownAddress;

	private DoorStation(String uid) {
		this.uid = uid;
	}

	/** Puts a door station online under its UID. */
	public static DoorStation start(String uid) {
		DoorStation station = new DoorStation(uid);
		STATIONS.put(uid, station);
		return station;
	}

	public void stop() {
		STATIONS.remove(uid);
	}

	public static DoorStation find(String uid) {
		return uid == null ? null : STATIONS.get(uid);
	}

	public boolean login(String account, String password) {
		return "admin".equals(account);
	}

	public void closeSession(int sid) {
		talking = false;
	}

	/** The signalling that reached this station, oldest first. */
	public List<Signal> received() {
		synchronized (received) {
			return new ArrayList<Signal>(received);
		}
	}

	/** The last message of a type, or null. */
	public Signal last(int type) {
		List<Signal> all = received();
		for (int i = all.size() - 1; i >= 0; i--) {
			if (all.get(i).type == type) {
				return all.get(i);
			}
		}
		return null;
	}

	public void receiveIoCtrl(int type, byte[] frame) {
		int sid = ByteBuffer.wrap(frame, 7, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
		byte[] body = Arrays.copyOfRange(frame, 17, frame.length - 1);
		Signal signal;
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key(sid), "AES"));
			byte[] plain = cipher.doFinal(body);
			int length = ByteBuffer.wrap(plain, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
			signal = new Signal(type, new String(plain, 4, length - 1, StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new IllegalStateException("undecodable signalling", e);
		}
		synchronized (received) {
			received.add(signal);
		}
		answer(signal, sid);
	}

	private void answer(Signal s, int sid) {
		String ack = "From=" + s.fields.get("To") + "\nTo=" + s.fields.get("From") + "\nRID=" + s.fields.get("RID") + "\n";
		switch (s.type) {
			case 256:
			case 257:
			case 262:
			case 295:
				appAddress = s.fields.get("From");
				ownAddress = s.fields.get("To");
				if (busy) {
					send(273, ack + (transfer != null && s.type == 262 ? "Reason=12\nTransfer=" + transfer + "\n" : ""), sid);
				} else {
					videoOn = true;
					talking = s.type == 295 && clipAudio;
					send(272, ack + "VideoDevice=1\nMonitorHookSupport=1\n" + (talking ? "Audio=AMR/8000\n" : ""), sid);
				}
				break;
			case 258:
				talking = true;
				send(272, ack, sid);
				break;
			case 288:
			case 289:
				videoOn = s.type == 288;
				send(272, ack, sid);
				break;
			case 290:
				doorOpened.incrementAndGet();
				send(272, ack, sid);
				break;
			case 261:
				talking = false;
				send(272, ack, sid);
				break;
			case 260:
			case 263:
			case 293:
				send(272, ack, sid);
				break;
			default:
				// 272/273/274: the app's answers to this station's own requests
				break;
		}
	}

	/** The station hangs up (e.g. the visitor leaves): a 261 request with a reason. */
	public void hangUp(String reason) {
		send(261, "From=" + ownAddress + "\nTo=" + appAddress + "\nRID=" + System.currentTimeMillis() + "\nReason=" + reason + "\n",
				(int) (System.nanoTime() & 0x7fffffff));
	}

	private void send(int code, String sdp, int sid) {
		byte[] text = sdp.getBytes(StandardCharsets.UTF_8);
		int padded = (4 + text.length + 1 + 15) / 16 * 16;
		ByteBuffer plain = ByteBuffer.allocate(padded).order(ByteOrder.LITTLE_ENDIAN);
		plain.putInt(text.length + 1).put(text);
		byte[] body;
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key(sid), "AES"));
			body = cipher.doFinal(plain.array());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		ByteBuffer frame = ByteBuffer.allocate(17 + body.length + 1).order(ByteOrder.LITTLE_ENDIAN);
		frame.put(SYNC).put(new byte[] {3, 0}).putShort((short) code).putInt(sid).put((byte) 1).put((byte) 0x11)
				.putInt(18 + body.length).put(body);
		byte sum = 0;
		for (int i = 0; i < frame.position(); i++) {
			sum += frame.get(i);
		}
		frame.put((byte) -sum);
		toApp.offer(new IoCtrl(code, frame.array()));
	}

	/** The AES key of a session: built from the session id as the SDK's SignalProtocol builds it. */
	private static byte[] key(int sid) {
		byte[] s = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(sid).array();
		byte[] key = new byte[16];
		for (int i = 0; i < 4; i++) {
			key[4 + i] = s[3];
			key[8 + i] = s[0];
			key[12 + i] = s[2];
		}
		return key;
	}

	public IoCtrl nextIoCtrl(int timeoutMs) {
		try {
			return toApp.poll(timeoutMs, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return null;
		}
	}

	/** An H.264 frame every 40 ms while video is on: an SPS first and every 25 frames, else a P slice. */
	public byte[] nextVideoFrame(byte[] frameInfo) {
		long now = System.currentTimeMillis();
		if (!videoOn || now - lastVideo < 40) {
			return null;
		}
		lastVideo = now;
		int n = videoFramesSent.getAndIncrement();
		byte[] frame = n % 25 == 0 ? new byte[] {0, 0, 0, 1, 0x67, 0x42, 0, 0x1f, (byte) 0xe9, 0x01, 0x40}
				: new byte[] {0, 0, 0, 1, 0x41, (byte) 0x9a, (byte) n, 0x10};
		ByteBuffer.wrap(frameInfo).order(ByteOrder.LITTLE_ENDIAN).putShort(0, (short) 78).putInt(8, n * 40).putInt(12, 0);
		return frame;
	}

	/** A 20 ms AMR frame (silence) while talking. */
	public byte[] nextAudioFrame(byte[] frameInfo) {
		long now = System.currentTimeMillis();
		if (!talking || now - lastAudio < 20) {
			return null;
		}
		lastAudio = now;
		ByteBuffer.wrap(frameInfo).order(ByteOrder.LITTLE_ENDIAN).putShort(0, (short) 137).putInt(12, 0);
		byte[] amr = new byte[13];
		amr[0] = 0x3c;
		return amr;
	}

	public void receiveAudio(int length) {
		audioBytesReceived.addAndGet(length);
	}
}
