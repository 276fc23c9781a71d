/*
 * Stand-in for the door-phone vendor's TCP keep-alive and push server (port 17700 of the account host): it speaks the
 * SDK's binary frames (D1 D2 D5 magic, 33-byte head, body, FF FF + checksum). It checks an app log-on (0x0260: user
 * name and password written backwards) against the account server's state (the password the user last logged in
 * with), answers heartbeats (0x0460), pushes messages (0x6300) and records their acknowledgements, and can tell the
 * app that its user logged in elsewhere (0x600C). Tests start it on a loopback port and point ServerSetting at it.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonObject;

public class IntercomPushPeer {

	private static final byte[] LOGON = {0x2, 0x60};
	private static final byte[] HEARTBEAT = {0x4, 0x60};
	private static final byte[] PUSH = {0x0, 0x63};
	private static final byte[] ELSEWHERE = {0xC, 0x60};

	private final ServerSocket server;
	private final JsonObject state;
	private volatile Socket client;
	private volatile String loggedOnUser;
	private int sequence = 100;
	public final List<String> logons = Collections.synchronizedList(new ArrayList<String>());
	public final List<Integer> heartbeats = Collections.synchronizedList(new ArrayList<Integer>());
	/** session ids (sequence numbers) of the pushes that the app acknowledged */
	public final List<Integer> acks = Collections.synchronizedList(new ArrayList<Integer>());

	private IntercomPushPeer(JsonObject state) throws IOException {
		this.state = state;
		server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		Thread t = new Thread(this::accept, "IntercomPushPeer");
		t.setDaemon(true);
		t.start();
	}

	/** Starts on a free loopback port; accounts are checked against the account server's state. */
	public static IntercomPushPeer start(JsonObject accountState) throws IOException {
		return new IntercomPushPeer(accountState);
	}

	/** The address that ServerSetting is to hold for the SDK's TCP channel. */
	public String base() {
		return "http://127.0.0.1:" + server.getLocalPort();
	}

	public String loggedOnUser() {
		return loggedOnUser;
	}

	public void stop() throws IOException {
		server.close();
		if (client != null) {
			client.close();
		}
	}

	private void accept() {
		while (!server.isClosed()) {
			try {
				Socket s = server.accept();
				client = s;
				serve(s);
			} catch (IOException e) {
				// closed
			}
		}
	}

	private void serve(Socket s) throws IOException {
		InputStream in = s.getInputStream();
		ByteArrayOutputStream pending = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		for (int n; (n = in.read(buf)) > 0;) {
			pending.write(buf, 0, n);
			byte[] data = pending.toByteArray();
			int used = 0;
			while (data.length - used >= 36) {
				int length = ByteBuffer.wrap(data, used + 13, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
				if (length < 36 || data.length - used < length) {
					break;
				}
				handle(Arrays.copyOfRange(data, used, used + length));
				used += length;
			}
			pending.reset();
			pending.write(data, used, data.length - used);
		}
	}

	private void handle(byte[] frame) throws IOException {
		byte[] type = Arrays.copyOfRange(frame, 5, 7);
		int seq = ByteBuffer.wrap(frame, 7, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
		if (Arrays.equals(type, LOGON)) {
			String user = backwards(Arrays.copyOfRange(frame, 33, 53));
			String pwd = backwards(Arrays.copyOfRange(frame, 53, 85));
			JsonObject account = StandInServer.find(state, "intercomAccounts", "userName", user);
			boolean ok = account != null && account.has("password") && account.get("password").getAsString().equals(pwd);
			logons.add(user);
			loggedOnUser = ok ? user : null;
			send(LOGON, seq, true, new byte[] {(byte) (ok ? 1 : 0)});
		} else if (Arrays.equals(type, HEARTBEAT)) {
			heartbeats.add(seq);
			send(HEARTBEAT, seq, true, new byte[] {(byte) (loggedOnUser != null ? 1 : 0)});
		} else if (Arrays.equals(type, PUSH)) {
			acks.add(seq);
		}
	}

	/** user and password are written last byte first, padded with 0xFF (user) or zeros */
	private static String backwards(byte[] field) {
		StringBuilder sb = new StringBuilder();
		for (int i = field.length - 1; i >= 0; i--) {
			if (field[i] != (byte) 0xFF && field[i] != 0) {
				sb.append((char) (field[i] & 0xff));
			}
		}
		return sb.toString();
	}

	/** Pushes a message to the logged-on app; returns its session id. */
	public synchronized int push(byte[] message) throws IOException {
		int seq = ++sequence;
		send(PUSH, seq, false, message);
		return seq;
	}

	/** Tells the app that its user logged in elsewhere. */
	public synchronized void loggedInElsewhere(int cause) throws IOException {
		send(ELSEWHERE, ++sequence, false, new byte[] {(byte) cause});
	}

	private synchronized void send(byte[] type, int seq, boolean encryptFlag, byte[] body) throws IOException {
		int total = 33 + body.length + 3;
		ByteBuffer b = ByteBuffer.allocate(total).order(ByteOrder.LITTLE_ENDIAN);
		b.put(new byte[] {(byte) 0xD1, (byte) 0xD2, (byte) 0xD5}).put(new byte[] {1, 0}).put(type).putInt(seq)
				.put((byte) (encryptFlag ? 1 : 0)).put((byte) 1).putInt(total).put(new byte[16]).put(body)
				.put((byte) 0xFF).put((byte) 0xFF);
		byte sum = 0;
		for (int i = 0; i < total - 1; i++) {
			sum += b.get(i);
		}
		b.put((byte) -sum);
		OutputStream out = client.getOutputStream();
		out.write(b.array());
		out.flush();
	}
}
