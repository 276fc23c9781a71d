/*
 * Keeps one shared state for framing and AES handling of signal messages. pushSignal2 stores an
 * incoming packet in rcvBuffer and rcvDataLength. pullSdpInfo2 then looks for the sync header,
 * checks a flag byte, reads a session id, decrypts the rest and returns the length-prefixed
 * payload inside it. encrypt derives a 16-byte key from sessionId and buildKeyMaterial in the same
 * way and keeps the ciphertext in body. sessionId is shared: encrypt may advance it and
 * pullSdpInfo2 overwrites it from incoming data, so calls on one instance see each other's values.
 */
package app.net;

import app.common.Constant2;

import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

import java.nio.ByteBuffer;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.SneakyThrows;

/**
 * protocol
 */
public class SignalProtocol {
    private static final String TAG = "SignalProtocol";
    public static final byte[] EMPTY_BYTES = {};
    public static final byte[] HEAD = Constant2.SYNC_HEADER_TAG_BYTES;
    public byte[] checksum;
    public byte[] body;
    public byte[] header;
    public byte checksumValue;
    public int totalLength;
    public int rcvDataLength = 0;
    /**
     * Holds only the latest packet. pushSignal2 swaps in a new array of exactly the packet's size
     * instead of filling the 2000-byte one made in the constructor.
     */
    public byte[] rcvBuffer;
    public byte[] version;
    public byte encryptFlag;
    /**
     * Starts at 1. It is advanced by nextSessionId, replaced by each request that pullSdpInfo2
     * decodes, and fed into the AES key in both directions.
     */
    public int sessionId;
    public byte reserved;
    /**
     * Used only in pullSdpInfo2's minimum-length check: with the value 1, a buffer must be longer
     * than 18 bytes.
     */
    public int checksumLength;

    static {
        // Registers the BouncyCastle provider once per process if it is absent. pullSdpInfo2 asks
        // for the ZeroBytePadding transformation, which that provider supplies.
        if (java.security.Security.getProvider("BC") == null) {
            java.security.Security.addProvider(new org.bouncycastle.jce.provider.BouncyCastleProvider());
        }
    }

    /**
     * Private, so the only instance comes from SignalProtocolHolder. With sessionId starting at 1,
     * the first nextSessionId call returns 2.
     */
    private SignalProtocol() {
        sessionId = 0x00000001;
        rcvBuffer = new byte[2000];
        version = new byte[]{0x03, 0x00};
        encryptFlag = 0x00;
        reserved = 0x11;
        checksumLength = 1;
    }

    public static synchronized SignalProtocol getInstance() {
        return SignalProtocolHolder.instance;
    }

    /**
     * Pre-increments under the instance lock, so two threads never get the same value: 1 becomes
     * 2, then 3. After Integer.MAX_VALUE it wraps to Integer.MIN_VALUE.
     */
    public final synchronized int nextSessionId() {
        return ++sessionId;
    }

    /**
     * Ignores null data, lengths of zero or less and lengths over 2000, leaving state as it was.
     * Otherwise it copies exactly dataLen bytes, so rcvBuffer.length equals rcvDataLength. For
     * example, a 30-byte packet gives a new 30-byte buffer and rcvDataLength 30. If dataLen
     * exceeds data.length, arraycopy throws.
     */
    public void pushSignal2(final byte[] data, int dataLen) {
        byte[] responseData;
        int responseDataLen;

        if (data != null && dataLen > 0) {
            if (dataLen > 2000) {
                IntercomLogUtils.w(TAG,
                        "pushSignal() -- data.length > BYTE_BUFFER_SIZE");
                return;
            }
            IntercomLogUtils.i(TAG, "pushSignal() -- start");

            responseData = new byte[dataLen];
            System.arraycopy(data, 0, responseData, 0, dataLen);
            int cursor = 0;
            this.rcvBuffer = responseData;
            this.rcvDataLength = cursor;
            responseDataLen = cursor + dataLen;
            this.rcvDataLength = responseDataLen;

            IntercomLogUtils.i(TAG, "pushSignal() -- end,responseData("
                    + this.rcvDataLength + ") "
                    + ByteUtils.toHexStringWithSeparator(this.rcvBuffer, ' '));
        } else {
            IntercomLogUtils.w(TAG, "pushSignal() -- no data to push.");
        }
    }

    /**
     * A new 16-byte array on every call. Its length fixes the AES key at 16 bytes, because encrypt
     * and pullSdpInfo2 size their key buffers from it and read indexes 0 to 15.
     */
    public final byte[] buildKeyMaterial() {
        ByteBuffer buffer = ByteBuffer.allocate(16);
        // the key parts are empty, so the buffer stays zero-filled
        buffer.put(new byte[]{});
        buffer.put(new byte[]{});
        buffer.put(new byte[]{});
        buffer.put(new byte[]{});
        return buffer.array();
    }

    /**
     * When useSessionId is false, a fresh id from nextSessionId is used. When it is true, the
     * current sessionId is reused, which may be the one pullSdpInfo2 last read. The ciphertext is
     * also stored in the shared body field.
     */
    @SneakyThrows
    public byte[] encrypt(byte[] xml, boolean useSessionId) {
        if (!useSessionId) {
            sessionId = nextSessionId();
        }
        IntercomLogUtils.i(TAG, "BodyISessionId:" + sessionId);
        byte[] keyArray = buildKeyMaterial();
        byte[] sessionIdBytes = ByteUtils.intToBytes(sessionId);
        ByteBuffer buffer = ByteBuffer.allocate(keyArray.length);

        // The key is four 4-byte groups, p1 to p4. Each group mixes one session id byte with four
        // material bytes: p1 uses AND with id byte 1 and material 8–11, p2 XOR with byte 3 and
        // 0–3, p3 OR with byte 0 and 12–15, p4 addition with byte 2 and 4–7. In Java, & binds
        // tighter than ^ and |, so 0xFF & a ^ b means (0xFF & a) ^ b. pullSdpInfo2 must repeat
        // this exactly.
        byte[] p1 = new byte[4];
        for (int i = 0; i < 4; i++) {
            p1[i] = (byte) (0xFF & sessionIdBytes[1] & keyArray[i + 8]);
        }

        byte[] p2 = new byte[4];
        for (int i = 0; i < 4; i++) {
            p2[i] = (byte) (0xFF & sessionIdBytes[3] ^ keyArray[i]);
        }

        byte[] p3 = new byte[4];
        for (int i = 0; i < 4; i++) {
            p3[i] = (byte) (0xFF & sessionIdBytes[0] | keyArray[i + 12]);
        }
        byte[] p4 = new byte[4];
        for (int i = 0; i < 4; i++) {
            p4[i] = (byte) (sessionIdBytes[2] + keyArray[i + 4]);
        }
        buffer.put(p1).put(p2).put(p3).put(p4);
        byte[] key = buffer.array();

        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        IntercomLogUtils.i("cipher", skeySpec.getAlgorithm() + " format="
                + skeySpec.getFormat());

        Cipher cipher = Cipher.getInstance("/AES/ECB/PKCS5Padding");
        IntercomLogUtils.i("cipher", cipher.getAlgorithm() + " Provider="
                + cipher.getProvider().getName() + " "
                + cipher.getProvider().getInfo());
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        // With PKCS5 padding the output is always a multiple of 16 bytes longer than the input: 20
        // bytes in gives 32 out, and 16 in gives 32.
        byte[] encrypted = cipher.doFinal(xml);
        body = encrypted;
        return body;
    }

    /**
     * Returns the decrypted payload; rcvBuffer itself when the flag text's first character is not
     * "1"; or null otherwise. Any exception is printed and also ends in null.
     */
    public byte[] pullSdpInfo2() {
        IntercomLogUtils.i(TAG, "pullSdpInfo()");
        try {
            byte[] sdpBodyByte;
            byte[] sdpHeadByte;
            byte[] sessionIdByte;
            byte[] requestByte;
            byte[] tmpVersionByte;
            boolean response;
            int sdpHeadInt;
            String tmpVersionStr;
            String tmpVersionStr1;
            String tmpVersionStr2;
            int lengthOffset = 0;

            if (rcvDataLength <= 0) {
                IntercomLogUtils.w(TAG,
                        "pullSdpInfo() -- rcvDataLength <=0 return pull.");
                rcvDataLength = 0;
                return null;
            } else {
                IntercomLogUtils.i(
                        TAG,
                        "pullSdpInfo() -- rcv data(" + rcvBuffer.length + ") "
                                + ByteUtils.toHexStringWithSeparator(rcvBuffer, ' '));
                // Slides a 3-byte window from offset 0 while it matches no header and the offset
                // is at most rcvDataLength − 3. The match only decides whether to go on; all later
                // reads use fixed offsets from the start of rcvBuffer.
                tmpVersionByte = new byte[3];
                while (!(Arrays.equals(Constant2.SYNC_HEADER_TAG_BYTES,
                        tmpVersionByte) || lengthOffset > rcvDataLength
                        - 3)) {
                    System.arraycopy(rcvBuffer, lengthOffset, tmpVersionByte, 0,
                            3);
                    lengthOffset = lengthOffset + 1;
                }
            }

            if (Arrays.equals(Constant2.SYNC_HEADER_TAG_BYTES, tmpVersionByte)) {
                // Packets of 18 bytes or fewer (with checksumLength 1) skip decoding. They reach
                // the reset of rcvDataLength below and return null.
                if (rcvBuffer.length > checksumLength + 17) {
                    tmpVersionByte = new byte[1];
                    // Byte 12 is rendered as hex text and read two characters at a time. Text "11"
                    // continues to decoding, any other text starting with "1" returns null, and
                    // text with another first character returns the raw buffer.
                    System.arraycopy(rcvBuffer, 12, tmpVersionByte, 0, 1);
                    tmpVersionStr = ByteUtils.toHexStringWithSeparator(tmpVersionByte, ' ');
                    if (tmpVersionStr.length() < 2) {
                        return null;
                    }
                    tmpVersionStr1 = tmpVersionStr.substring(0, 1);
                    tmpVersionStr2 = tmpVersionStr.substring(1, 2);
                    if ("1".equals(tmpVersionStr1)) {
                        response = "1".equals(tmpVersionStr2) ? false : true;
                    } else {
                        return rcvBuffer;
                    }

                    if (!response) {
                        // get request byte
                        requestByte = new byte[1];
                        System.arraycopy(rcvBuffer, 11, requestByte, 0,
                                1);
                        IntercomLogUtils.i(TAG, "request("
                                + requestByte.length + ") "
                                + ByteUtils.toHexStringWithSeparator(requestByte, ' '));

                        // get session id
                        sessionIdByte = new byte[4];
                        // Bytes 7 to 10 replace the shared sessionId. The key below depends on
                        // them, and so does any later encrypt call with useSessionId true.
                        System.arraycopy(rcvBuffer, 7, sessionIdByte, 0,
                                4);
                        IntercomLogUtils.i(TAG,
                                "sessionIdByte(" + 4
                                        + ") " + ByteUtils.toHexStringWithSeparator(sessionIdByte, ' '));
                        sessionId = ByteUtils.bytesToInt(sessionIdByte);
                        IntercomLogUtils.i(TAG,
                                "sessionIdByte(" + 4
                                        + ") " + ByteUtils.toHexStringWithSeparator(sessionIdByte, ' '));

                        // get sdp body
                        int terminator = 1;
                        // The ciphertext runs from offset 17 to the end, leaving out the last
                        // byte. A 50-byte buffer gives 32 bytes at offsets 17 to 48. ECB
                        // decryption needs a multiple of 16 bytes, so other lengths throw and end
                        // in null.
                        tmpVersionByte = new byte[rcvBuffer.length - 17 - terminator];
                        System.arraycopy(rcvBuffer, 17, tmpVersionByte, 0,
                                tmpVersionByte.length);
                        byte[] key = buildKeyMaterial();
                        byte[] sessionIdBytes = ByteUtils.intToBytes(sessionId);
                        ByteBuffer buffer = ByteBuffer.allocate(key.length);

                        // Rebuilds the key exactly as encrypt does, so the same session id yields
                        // the same key.
                        byte[] p1 = new byte[4];
                        for (int i = 0; i < 4; i++) {
                            p1[i] = (byte) (0xFF & sessionIdBytes[1] & key[i + 8]);
                        }

                        byte[] p2 = new byte[4];
                        for (int i = 0; i < 4; i++) {
                            p2[i] = (byte) (0xFF & sessionIdBytes[3] ^ key[i]);
                        }

                        byte[] p3 = new byte[4];
                        for (int i = 0; i < 4; i++) {
                            p3[i] = (byte) (0xFF & sessionIdBytes[0] | key[i + 12]);
                        }

                        byte[] p4 = new byte[4];
                        for (int i = 0; i < 4; i++) {
                            p4[i] = (byte) (sessionIdBytes[2] + key[i + 4]);
                        }
                        buffer.put(p1).put(p2).put(p3).put(p4);
                        key = buffer.array();
                        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
                        // ZeroBytePadding strips trailing zero bytes after decryption instead of
                        // reading a padding count.
                        Cipher cipher = Cipher.getInstance("AES/ECB/ZeroBytePadding");
                        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
                        sdpBodyByte = cipher.doFinal(tmpVersionByte);

                        IntercomLogUtils.i(TAG, "sdpBodyByte("
                                + sdpBodyByte.length + ") "
                                + ByteUtils.toHexStringWithSeparator(sdpBodyByte, ' '));

                        // The first 4 plaintext bytes give a length. It is checked only against
                        // the received packet's size before it is used to size the payload.
                        sdpHeadByte = new byte[4];
                        System.arraycopy(sdpBodyByte, 0, sdpHeadByte, 0,
                                4);
                        IntercomLogUtils.i(TAG,
                                "" + 4 + ") "
                                        + ByteUtils.toHexStringWithSeparator(sdpHeadByte, ' '));
                        sdpHeadInt = ByteUtils.bytesToInt(sdpHeadByte);
                        IntercomLogUtils.i(TAG,
                                "sdpHeadInt:" + sdpHeadInt);
                        if (sdpHeadInt > rcvBuffer.length) {
                            return null;
                        }

                        // Copies sdpHeadInt − 1 bytes from offset 4. A length of 21 gives 20
                        // payload bytes, taken from plaintext offsets 4 to 23. A length of 0 makes
                        // a negative array size, and a length beyond the plaintext makes arraycopy
                        // throw; both end in null.
                        byte[] sdpBody = new byte[sdpHeadInt
                                - 1];
                        System.arraycopy(sdpBodyByte, 4,
                                sdpBody, 0, sdpBody.length);
                        IntercomLogUtils.i(TAG,
                                "sdpBodyByte(" + sdpBody.length + ") "
                                        + ByteUtils.toHexStringWithSeparator(sdpBody, ' '));
                        return sdpBody;
                    } else {
                        return null;
                    }
                }
                rcvDataLength = 0;
                return null;
            } else {
                IntercomLogUtils.w(TAG,
                        "pullSdpInfo() -- SYNC_HEADER not found");
                rcvDataLength = 0;
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * singleton
     */
    private static class SignalProtocolHolder {
        /**
         * The instance is created when getInstance first touches this holder, and JVM class
         * initialisation makes that happen only once.
         */
        private static final SignalProtocol instance = new SignalProtocol();
    }
}
