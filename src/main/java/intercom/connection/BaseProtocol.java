/*
 * Builds and parses the intercom packet frame: a 33-byte header starting with magic D1 D2 D5, a
 * body, and a 3-byte tail of FF FF plus a checksum byte. buildRequest empties the body, fills the
 * header, then computes the checksum over all preceding bytes and concatenates the parts. parse
 * splits a received array back into these fields and requires its declared total length to match
 * the array length. Sequence numbers come from one static counter shared by every instance.
 */
package intercom.connection;

import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.config.ByteConstants;
import app.net.ByteUtils;

/**
 * 协议公共部分类定义
 * 
 */
public class BaseProtocol {
    private static final String tag = "BaseProtocol";

    /**
     * parse reads the header as magic 3, version 2, device id 2, sequence 4, encrypt flag 1, ack
     * flag 1, total length 4, user key 8, pass key 8, which sums to 33.
     */
    public int headLength = 33;
    public static final byte[] headerMagic = new byte[] {
            (byte)0xD1,
            (byte)0xD2,
            (byte)0xD5
    };
    public static final byte[] SYNC_HEADER = headerMagic;
    public byte[] protocolVersion = ByteConstants.codeOne;
    public byte[] deviceId;
    public static int sequence = 1;
    public byte[] sessionId;
    public byte encryptFlag = 0;
    public byte ackFlag = 0;
    public int totalLength;
    public byte[] userKey;
    public byte[] passKey;
    public byte bodyFlag;
    public int bodyLength;


    /**
     * Two end-marker bytes plus one checksum byte.
     */
    public int tailLength = 3;
    public byte[] endMarker = new byte[] {
            (byte)0xFF,
            (byte)0xFF
    };
    public byte checksum;

    public byte[] head;
    public byte[] body;
    public byte[] tail;

    /**
     * Returns the current value and then increments it under the class lock, so concurrent builds
     * get distinct numbers; past Integer.MAX_VALUE it wraps to negative.
     */
    public static synchronized int nextSequence() {
        return sequence++;
    }

    /**
     * Leaves body empty, so buildRequest yields header plus tail only, 33 + 3 = 36 bytes, equal to
     * APP_BASE_LENGTH.
     */
    public synchronized boolean clearBody() {
        body = new byte[0];
        return true;
    }

    /**
     * deviceId and protocolVersion must be set and non-null; parts longer than headLength in total
     * make put throw BufferOverflowException out of buildRequest, shorter ones leave the rest
     * zero.
     */
    public synchronized boolean buildHead(byte[] userKey, byte[] passKey) {
        ByteBuffer header = ByteBuffer.allocate(headLength);

        this.userKey = userKey;
        this.passKey = passKey;

        // With an empty body this is 33 + 3 + 0 = 36.
        totalLength = headLength + tailLength + body.length;

        header.put(headerMagic);
        header.put(protocolVersion);
        header.put(deviceId);
        header.put(ByteUtils.intToBytes(nextSequence()));
        header.put(encryptFlag);
        header.put(ackFlag);
        // Written little-endian; parse decodes it with ByteUtils.bytesToInt.
        header.put(ByteUtils.intToBytesWithOrder(totalLength,
                ByteOrder.LITTLE_ENDIAN));
        header.put(this.userKey);
        header.put(this.passKey);

        head = header.array();

        return true;
    }

    /**
     * BaseConnect passes the app and server device id arrays into the userKey and passKey slots.
     */
    public byte[] buildRequest(byte[] userKey, byte[] passKey) {
        IntercomLogUtils.v(tag, "getRequestData");

        byte[][] data;

        if (!clearBody()) {
            IntercomLogUtils.e(tag, "buildBody failed.");
            // errorCallback may be null, in which case a failure only logs and returns null.
            if (errorCallback != null) {
                errorCallback.onError(-1);
            }
            return null;
        }
        if (!buildHead(userKey, passKey)) {
            IntercomLogUtils.e(tag, "buildHead failed.");
            if (errorCallback != null) {
                errorCallback.onError(-1);
            }
            return null;
        }

        ByteBuffer buffer = ByteBuffer.allocate(tailLength);
        data = new byte[][] {
                head,
                body,
                endMarker
        };
        // Signed bytes of head, body and endMarker are summed and negated, so all bytes including
        // the checksum add to 0 mod 256; a sum of 421 gives (byte) -421 = 91, and 421 + 91 = 512.
        int sum = 0;
        for (int i = 0; i < data.length; i++) {
            for (byte num : data[i]) {
                sum += num;
            }
        }
        checksum = (byte) (0 - sum);

        buffer.put(endMarker);
        buffer.put(checksum);
        tail = buffer.array();

        byte[] retData;
        buffer = ByteBuffer.allocate(head.length + body.length + tail.length);
        buffer.put(head);
        buffer.put(body);
        buffer.put(tail);

        retData = buffer.array();
        return retData;
    }

    /** 构建数据包错误回调 */
    public ErrorCallback errorCallback;// 构建数据包错误回调

    /** 协议解析#BaseProtocol */
    public static final BaseProtocol parse(byte[] protocl) {
        IntercomLogUtils.v(tag, "parse");

        // Returns null for null or empty input, input shorter than APP_BASE_LENGTH, a length
        // mismatch, or any read past the end.
        BaseProtocol bp = null;
        if (null == protocl) {
            IntercomLogUtils.e(tag, "data == null");
            return null;
        }
        if (protocl.length == 0) {
            IntercomLogUtils.e(tag, "data length = 0");
            return null;
        }
        IntercomLogUtils.i(tag, "data length = " + protocl.length);
        // 36 is the 33-byte header plus the 3-byte tail, the smallest frame.
        if (protocl.length < BaseProtocol.APP_BASE_LENGTH) {
            IntercomLogUtils.e(tag, "data length = " + protocl.length + ", < " + BaseProtocol.APP_BASE_LENGTH + " , invalid.");
            return null;
        }

        byte[] headMagic = new byte[3];
        byte[] version = new byte[2];
        byte[] deviceDomainId = new byte[2];
        byte[] sequence = new byte[4];
        byte[] encrypted = new byte[1];
        byte[] responsed = new byte[1];
        byte[] dataLength = new byte[4];
        byte[] user = new byte[8];
        byte[] pwd = new byte[8];
        byte[] bodyEncrypted = new byte[1];

        /* 根据协议头部解析协议 */
        try {
            ByteBuffer singlePackage = ByteBuffer.wrap(protocl);
            bp = new BaseProtocol();;

            bp.head = new byte[bp.headLength];
            singlePackage.get(bp.head);

            ByteBuffer header = ByteBuffer.wrap(bp.head);
            // get header magic:D1D2D5
            header.get(headMagic);
            // get protocol version
            header.get(version);
            // get device id
            header.get(deviceDomainId);
            // get sequence
            header.get(sequence);
            // get encrypt flag
            header.get(encrypted);
            // get ack flag
            header.get(responsed);
            // get message length
            header.get(dataLength);
            // get user key
            header.get(user);
            // get pass key
            header.get(pwd);

            bp.protocolVersion = version;
            bp.deviceId = deviceDomainId;
            // The 4 sequence bytes are kept as sessionId; the static sequence counter is not
            // touched.
            bp.sessionId = sequence;
            bp.encryptFlag = encrypted[0];
            bp.ackFlag = responsed[0];

            int length = ByteUtils.bytesToInt(dataLength);
            bp.totalLength = length;
            bp.userKey = user;
            bp.passKey = pwd;

            // The declared length must equal the array length, e.g. a 50-byte array must declare
            // 50.
            if (protocl.length != length) {
                IntercomLogUtils.e(tag, "data length " + protocl.length + ", parse length " + bp.totalLength + ", not equal.");
                return null;
            }

            // body = total_length - head_length - tail_length
            length -= bp.headLength;
            length -= bp.tailLength;
            // A 50-byte packet gives 50 - 33 - 3 = 14 body bytes; with encrypt flag 0x01 the first
            // of them is the body flag, leaving 13.
            bp.bodyLength = length;

            // 根据Encrypt Flag解析Body Flag
            if (encrypted[0] == 0x01) {
                // get body encrypted
                singlePackage.get(bodyEncrypted);
                bp.bodyFlag = bodyEncrypted[0];

                length -= 1;
                // remove one byte from 0X01
                bp.bodyLength = length;
            }

            // An encrypted 36-byte packet yields bodyLength -1, so this allocation throws and the
            // catch returns null.
            bp.body = new byte[bp.bodyLength];
            singlePackage.get(bp.body);

            bp.tail = new byte[bp.tailLength];
            singlePackage.get(bp.tail);

            ByteBuffer tail = ByteBuffer.wrap(bp.tail);
            // The received end-marker bytes overwrite bp's own endMarker array, and the last byte
            // becomes checksum.
            tail.get(bp.endMarker);
            bp.checksum = tail.get();

        } catch (Exception e) {
            e.printStackTrace();
            // Any underflow or other failure while reading fields returns null instead of a
            // partial object.
            return null;
        }

        return bp;
    }

    /** 协议基础长度 */
    public static final int APP_BASE_LENGTH = 36;
}
