/*
 * Handles call replies while ringing. A request is answered with a code 274 message. An ack is
 * dispatched on eventType: 4 sets state 7 and queues a 272 send event, and 5, 6, 7, 9 and 11 pass
 * result 2 to the matching CallManager notify method.
 */
package app.event;

import app.intercom.call.CallManager;
import app.intercom.call.ClientManager;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;
import intercom.event.EventListener;

//收到RING状态下的呼叫返回消息
public class RingAckNoHandler implements EventListener{

    @Override
    public void handleEvent(EventInfo info) {
        IntercomLogUtils.i("RingAckNoEvent", "eventHandle(): event info -> " + info);
        int result = 0;
        //收到 ring 状态下的呼叫请求消息
        if(info.isRequest)
        {
            //生成 SDP 格式数据
            String sdp = CallManager.getInstance().wrapNormalSdp2(info.from,info.to,info.rid);     //生成通话控制结果 sdp 的字符串
            //发送 SDP 数据
            ClientManager.getInstance().sendSdpInfo2((short) 274,sdp);
            IntercomLogUtils.i("RingAckNoEvent", "eventHandle(): result = " + result);
        }
        //收到 ring 状态下的呼叫 ACK 消息
        else {
            int eventType = info.eventType;
            // eventType 8, and any value not listed, leaves this switch with no action.
            switch (eventType){
                // Same state 7 plus 272 sequence as the ack path of the cancel handlers.
                case 4:
                    CallManager.getInstance().sendState = 7;
                    CallManager.getInstance().createNewSendEvent2(272);
                    break;
                // Result 2 here differs from the 3 that the timeout handlers pass to the same
                // notify methods.
                case 5:
                    //开锁
                    CallManager.getInstance().notifyOpenAck(2);
                    break;
                case 6:
                    //开启视频
                    CallManager.getInstance().notifyOpenVideoAck(2);
                    break;
                case 7:
                    //关闭视频
                    CallManager.getInstance().notifyCloseVideoAck(2);
                    break;
                case 8:
                    break;
                case 9:
                    //重连
                    CallManager.getInstance().notifyReconnectAck(2);
                    break;
                case 11:
                    //语音留影
                    CallManager.getInstance().notifyLeaveWordAck(2);
                    break;
            }
        }
    }
}
