/*
 * Handles replies while the call is running. It first stops A2, then answers a request with a code
 * 273 message. For an ack it dispatches on eventType: 4 sets state 7 and queues a 272 send event,
 * and 5, 6, 7 and 9 pass result 2 to the matching notify method.
 */
package app.event;

import android.annotation.SuppressLint;

import app.intercom.call.CallManager;
import app.intercom.call.ClientManager;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;
import intercom.event.EventListener;

//收到 RUNNING 状态下的 ACK 消息
public class StreamRunningAckBusyHandler implements EventListener {

    @SuppressLint("LongLogTag")
    @Override
    public void handleEvent(EventInfo info) {
        IntercomLogUtils.i("StreamRunningAckBusyEvent", "eventHandle(): event info -> " + info);
        // A2 is stopped for both requests and acks, before any branching.
        CallManager.getInstance().stopTimerA2();
        CallManager.getInstance().stopTimerA2();

        int ret = 0;
        //收到 RUNNING 状态下的请求消息
        if (info.isRequest) {
            //生成 SDP 格式数据
            String sdp = CallManager.getInstance().wrapNormalSdp2(info.from, info.to, info.rid);     //生成通话控制结果 sdp 的字符串
            //发送 SDP 数据
            ClientManager.getInstance().sendSdpInfo2((short) 273, sdp); //通话控制结果发送
            IntercomLogUtils.i("StreamRunningAckBusyEvent", "eventHandle() result = " + ret);
        }
        // 收到 RUNNING 状态下的 ACK 消息
        else {
            int eventType = info.eventType;
            // Unlike the ringing variant there is no case 11, so eventType 8, 11 and unlisted
            // values do nothing.
            switch (eventType) {
                case 4:
                    CallManager.getInstance().sendState = 7;
                    CallManager.getInstance().createNewSendEvent2(272);
                    break;
                // 开锁
                case 5:
                    CallManager.getInstance().notifyOpenAck(2);
                    break;
                // 开启视频
                case 6:
                    CallManager.getInstance().notifyOpenVideoAck(2);
                    break;
                //关闭视频
                case 7:
                    CallManager.getInstance().notifyCloseVideoAck(2);
                    break;
                //重连
                case 9:
                    CallManager.getInstance().notifyReconnectAck(2);
                    break;
            }
        }
    }
}
