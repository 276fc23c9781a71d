/*
 * Singleton protocol for the push channel. clearBody sets a one-byte body, and buildHead writes
 * the header fields using the 4-byte session id held in sessionId2. encodeAck sets encryptFlag to
 * 0x1 and then hands off to BaseProtocol.buildRequest.
 */
package app.protocol;

import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.config.ByteConstants;
import intercom.connection.BaseProtocol;
import app.net.ByteUtils;

/**
 * Description: APP 消息推送通道
 */
public class PushMsgProtocol extends BaseProtocol {

    public byte[] sessionId2;

    public static synchronized PushMsgProtocol getInstance() {
        return PushMsgProtocol.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static final PushMsgProtocol instance = new PushMsgProtocol();
    }

    private PushMsgProtocol() {
        this.deviceId = ByteConstants.codeFour;
    }

    @Override
    public boolean clearBody() {
        body = new byte[]{0x1};
        return true;
    }

    /**
     * @param header 路由信息头
     * @param body   body data
     */
    @Override
    public synchronized boolean buildHead(byte[] header, byte[] body) {
        // sessionId2 must be exactly 4 bytes; otherwise nothing is built and head is left
        // unchanged.
        if (sessionId2 == null || sessionId2.length != 4) {
            IntercomLogUtils.e("PushMsgProtocol", "bSessionId invalid, cancel.");
            return false;
        }
        // 添加头部
        ByteBuffer buffer = ByteBuffer.allocate(headLength);
        buffer.put(headerMagic);
        buffer.put(protocolVersion);
        buffer.put(deviceId);
        buffer.put(sessionId2);
        buffer.put(encryptFlag);
        buffer.put(ackFlag);
        // The length counts the body field, not the body parameter. With the one-byte body from
        // clearBody it equals headLength + tailLength + 1, written as little-endian bytes.
        int bodyLength = headLength + tailLength + this.body.length;
        buffer.put(ByteUtils.intToBytesWithOrder(bodyLength, ByteOrder.LITTLE_ENDIAN)); // Length field: head + tail + body
        buffer.put(header);
        buffer.put(body);
        head = buffer.array();
        return true;
    }

    public byte[] encodeAck(byte[] header, byte[] body) {
        // encryptFlag stays 0x1 on the shared instance for later builds, since nothing here resets
        // it.
        encryptFlag = 0x1;
        return super.buildRequest(header, body);
    }

}
