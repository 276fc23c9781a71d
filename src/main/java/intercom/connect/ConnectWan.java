/*
 * Keeps a single WAN connection to the configured server host on port 17700 and turns received
 * bytes into protocol packets. onReceiveData takes a frame whole when its first byte equals its
 * length; otherwise it buffers the bytes in WanDataPkgUtils and pulls out whatever packets are
 * complete. handleProtocolData dispatches each packet by its deviceId code. Login replies cancel
 * the logon timeout and set the logon state, and heartbeats mark the connection logged on. Push
 * messages are acknowledged at once and then, like remote-login notices, handed to msgHandler on
 * the main thread.
 */
package intercom.connect;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telvozo.cloud.intercom.common.IntercomUser;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

import java.util.Arrays;
import java.util.List;

import app.config.ByteConstants;
import app.config.ServerUrls;
import app.net.ByteUtils;
import app.net.WanDataPkgUtils;
import app.protocol.PushMsgProtocol;
import intercom.connection.BaseConnect;
import intercom.connection.BaseProtocol;
import intercom.text.IntercomStrings;

public class ConnectWan extends BaseConnect {
    /**
     * The holder class is loaded only on first access, so the singleton is built lazily without
     * extra locking.
     */
    private static class InstanceHolder {
        public static final ConnectWan INSTANCE = new ConnectWan();
    }

    public static synchronized ConnectWan getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Runs on the main looper, so listener callbacks for push and logout packets run on the UI
     * thread.
     */
    public MsgHandler msgHandler = new MsgHandler(Looper.getMainLooper());

    // 登录超时处理
    public Handler connectHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            IntercomLogUtils.v(ConnectWan.this.tag, "connect handler handleMessage");
            // Message 3 is the logon timeout: if it fires before a login reply removes it, the
            // logon state falls back to None.
            if (msg.what == 3) {
                IntercomLogUtils.v(ConnectWan.this.tag, "msg.what = logon_timeout");
                ConnectWan.this.setLogonState(BaseConnect.LogonState.None);
            }
        }
    };

    private ConnectWan() {
        super(ServerUrls.InstanceHolder.instance.host, 17700, null, null);
        tag = ConnectWan.class.getSimpleName();
        serverHost = ServerUrls.InstanceHolder.instance.host;
        IntercomLogUtils.v(tag, "ConnectWan constructor");
    }

    /**
     * 处理接收到的广域网数据
     */
    @Override
    public void onReceiveData(byte[] data) {
        IntercomLogUtils.v(tag, "handleRcvData Wan");
        // 0、空
        if (data == null) {
            IntercomLogUtils.e(tag, "data == null");
            return;

        }

        // 1、匹配头（第一个字节是长度）
        if (data.length > 0 && data.length == (data[0] & 0xff)) {
            IntercomLogUtils.v(tag, IntercomStrings.newStringBuilder("data.length == data[0] == ").append(data.length).toString());
            BaseProtocol protocol = BaseProtocol.parse(data);
            handleProtocolData(protocol);
            return;

        }

        // 2、未匹配头，接续上次报文
        WanDataPkgUtils.pushData(data);

        // 3、循环接续拆包
        List<BaseProtocol> protocols = WanDataPkgUtils.pullProtocols();
        // An empty list means the buffered bytes do not yet hold a complete packet, so processing
        // waits for more data.
        if (protocols.size() == 0) {
            IntercomLogUtils.i(tag, "DataPkgUtils.pullWan() nothing, return.");
            return;
        }

        // 4、处理报文
        for (BaseProtocol protocol : protocols) {
            handleProtocolData(protocol);
        }
    }

    public void handleProtocolData(BaseProtocol protocol) {
        IntercomLogUtils.v(tag, "handleProtocolData Wan");
        if (protocol == null) {
            IntercomLogUtils.e(tag, "no protocol to handle.");
            return;
        }

        // 判断包类型
        if (Arrays.equals(ByteConstants.codeTwo, protocol.deviceId)) {
            // 登录应答
            connectHandler.removeMessages(3);
            // A bodyFlag of 1 means the login succeeded; any other value resets the state to None.
            setLogonState(protocol.bodyFlag == 1 ? LogonState.LoggedOn : LogonState.None);
        } else if (Arrays.equals(ByteConstants.codeThree, protocol.deviceId)) {
            // 心跳
            boolean loginSuccess = protocol.bodyFlag == 1;
            IntercomLogUtils.i(tag, "wan heartbeat return " + loginSuccess);
            IntercomLogUtils.v(tag, "rcvHeartbeat");
            // The connection is marked logged on for every heartbeat reply, whatever its bodyFlag.
            loggedOn = true;
            long nowStamp = System.currentTimeMillis();
        } else if (Arrays.equals(ByteConstants.codeFour, protocol.deviceId)) {
            // 接收Push消息
            // APP Ack
            byte[] appId = ByteUtils.encodeDeviceId("0001", IntercomUser.getInstance().getAccountId());
            byte[] appChannelType = ByteUtils.encodeDeviceId("0000", 0L);
            // The session id is stored on the shared PushMsgProtocol instance before encodeAck
            // builds the reply.
            PushMsgProtocol.getInstance().sessionId2 = protocol.sessionId;
            byte[] appAckData = PushMsgProtocol.getInstance().encodeAck(appId, appChannelType);
            sendData(appAckData);

            // Msg
            Message msg = msgHandler.obtainMessage();
            // MsgHandler treats what 1 as a push and passes the body bytes to every listener.
            msg.what = 1;
            msg.obj = protocol.body;
            msg.sendToTarget();
        } else if (Arrays.equals(ByteConstants.codeFive, protocol.deviceId)) {
            // 用户在其他地方登录
            IntercomLogUtils.i(tag, "user login somewhere else.");
            int causeType = 0;
            if (protocol.body != null && protocol.body.length > 0) {
                // The first body byte is read as an unsigned cause code; an empty or null body
                // leaves the cause at 0.
                causeType = protocol.body[0] & 0xff;
            }
            Message msg = msgHandler.obtainMessage();
            // MsgHandler treats what 3 as a remote logout and reads the cause from arg1.
            msg.what = 3;
            msg.arg1 = causeType;
            msg.sendToTarget();
        }
    }

    @Override
    public void onConnectFailed() {

    }
}
