/*
 * Stand-in for an Eltavex Bluetooth door lock ("SmartKey_*"), a device that cannot be had here. It knows its MAC,
 * its ssid, its server_id and its data password, reads one classic-Bluetooth frame of the door-key SDK from the phone
 * (4 hex digits of length + AES packet + "95B4", see NewKeyPacket), and answers in the same framing with the status
 * the SDK parses: "0" opened, "1" refused (wrong key), "2" key expired. The packet is AES/ECB/PKCS5 with the key the SDK
 * derives from the ssid; an open packet is "1C" + 4 random chars + md5(server_id + id2) + id2 + validity yyyyMMdd +
 * data password. The transport (a Bluetooth socket's two streams) is handed to serve() by whoever plays the radio.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.dalretec.eltavex.sdk.common.util.EncryptTool;
import com.dalretec.eltavex.sdk.common.util.KeyUtil;
import com.dalretec.eltavex.sdk.common.util.Md5Util;
import com.dalretec.eltavex.sdk.core.api.NewKeyPacket;
import com.dalretec.eltavex.sdk.core.model.MDVirtualKey;

public class StandInLock {

	public final String mac;
	public final String ssid;
	public final String serverId;
	public final String dataPassword;
	/** How often the door was opened. */
	public volatile int opened;

	public StandInLock(String mac, String ssid, String serverId, String dataPassword) {
		this.mac = mac;
		this.ssid = ssid;
		this.serverId = serverId;
		this.dataPassword = dataPassword;
	}

	/** The key record a key server hands out for this lock: id&#validity&#ssid&#ENC(server_id)&#ENC(password)&#mac. */
	public String keyRecord(String id, String validity) {
		String dbKey = MDVirtualKey.getDBKey(id);
		return id + "&#" + validity + "&#" + ssid + "&#" + EncryptTool.encryptAES(serverId, dbKey) + "&#"
				+ EncryptTool.encryptAES(dataPassword, dbKey) + "&#" + mac;
	}

	/** Serves one connection on a thread of its own: reads one frame, writes the answer, then hangs up. */
	public Thread serve(final InputStream fromPhone, final OutputStream toPhone) {
		Thread t = new Thread(() -> {
			try {
				ByteArrayOutputStream frame = new ByteArrayOutputStream();
				byte[] buf = new byte[256];
				int n;
				while (!complete(frame.toByteArray()) && (n = fromPhone.read(buf)) > 0) {
					frame.write(buf, 0, n);
				}
				toPhone.write(answer(frame.toByteArray()));
				toPhone.flush();
			} catch (Exception e) {
				// the phone went away
			}
		}, "lock " + mac);
		t.start();
		return t;
	}

	private static boolean complete(byte[] frame) {
		return frame.length > 8 && new String(frame, frame.length - 4, 4, StandardCharsets.US_ASCII).equals(NewKeyPacket.TAIL);
	}

	/** The answer frame to one request frame. */
	public byte[] answer(byte[] frame) throws Exception {
		String status = "1";
		String op = "1C";
		byte[] packet = KeyUtil.subBytes(frame, 4, frame.length - 8);
		String plain = packet == null ? null : crypt(Cipher.DECRYPT_MODE, packet);
		if (plain != null && plain.length() >= 2 + 4 + 32 + 8 + 8 + 8) {
			op = plain.substring(0, 2);
			String md5 = plain.substring(6, 38);
			String id2 = plain.substring(38, 46);
			String validity = plain.substring(46, 54);
			String password = plain.substring(54);
			if (op.equals("1C") && md5.equals(Md5Util.md5_encrypt(serverId + id2)) && password.equals(dataPassword)) {
				String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
				if (today.compareTo(validity) > 0) {
					status = "2";
				} else {
					status = "0";
					opened++;
				}
			}
		}
		return NewKeyPacket.createPacket(encrypt(op + status));
	}

	private String crypt(int mode, byte[] data) {
		try {
			return new String(cipher(mode).doFinal(data), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	private byte[] encrypt(String plain) throws Exception {
		return cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
	}

	private Cipher cipher(int mode) throws Exception {
		Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
		c.init(mode, new SecretKeySpec(KeyUtil.getAESKeyForNew(ssid).getBytes(StandardCharsets.US_ASCII), "AES"));
		return c;
	}
}
