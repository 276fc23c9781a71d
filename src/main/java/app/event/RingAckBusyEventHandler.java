/*
 * Handles code 273 at stage 2. A request is answered by sending the From/To/RID description back
 * under 273. A non-request is routed by eventType, either to queue event 272 or to pass a result
 * of 2 to the matching notify call.
 */
package app.event;

import intercom.text.IntercomStrings;
import intercom.event.EventListener;
import app.intercom.call.CallManager;
import app.intercom.call.ClientManager;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

/**
 * 协商阶段 RingAckBusyEvent 无状态处理类
 */

public class RingAckBusyEventHandler implements EventListener {
    @Override
    public void handleEvent(EventInfo eventInfo) {
        IntercomStrings.logInfo("eventHandle(): event info -> ", eventInfo, "RingAckBusyEvent");

        if (eventInfo.isRequest) {
            // 组装数据，向服务端发起ack
            String sdp = CallManager.getInstance().wrapNormalSdp2(eventInfo.from, eventInfo.to, eventInfo.rid);
            // The request branch arms no timer and leaves sendState unchanged, unlike the cancel
            // and timeout handlers.
            ClientManager.getInstance().sendSdpInfo2((short) 273, sdp);

            int ret = 0;
            IntercomLogUtils.i("RingAckBusyEvent", "eventHandle(): result = " + ret);
        } else {
            // Type 4 sets sendState to 7 and queues 272. Types 5, 6, 7, 9 and 11 each pass 2 to
            // their own notify method. Any other type, such as 8 or 10, is ignored.
            switch (eventInfo.eventType) {
                case 4: {
                    CallManager.getInstance().sendState = 7;
                    CallManager.getInstance().createNewSendEvent2(272);
                    break;
                }
                case 5: {
                    // The value 2 matches what ConnectingAckNoEventHandler passes to
                    // notifyAnswerAck, while the timeout handlers pass 3 to these same notify
                    // calls.
                    CallManager.getInstance().notifyOpenAck(2);
                    break;
                }
                case 6: {
                    CallManager.getInstance().notifyOpenVideoAck(2);
                    break;
                }
                case 7: {
                    CallManager.getInstance().notifyCloseVideoAck(2);
                    break;
                }
                case 9: {
                    CallManager.getInstance().notifyReconnectAck(2);
                    break;
                }
                case 11: {
                    CallManager.getInstance().notifyLeaveWordAck(2);
                    break;
                }
            }
        }
    }
}
