/*
 * Handles a busy answer in a monitor session. A request is answered with a 0x0111 message carrying
 * the normal SDP. A response is routed by info.eventType to the matching CallManager step, using
 * result code 2.
 */
package app.event;

import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

import app.intercom.call.CallManager;
import app.intercom.call.ClientManager;
import intercom.event.EventListener;

/**
 * 被监视方，通知报忙
 */
public class MonitorAckBusyHandler implements EventListener {

    @Override
    public void handleEvent(EventInfo info) {
        IntercomLogUtils.i("MonitorAckBusyEvent", "eventHandle(): event info -> "+info);
        if (info.isRequest) {
            String body = CallManager.getInstance().wrapNormalSdp2(info.from, info.to, info.rid);
            ClientManager.getInstance().sendSdpInfo2((short) 0x0111, body);
            IntercomLogUtils.i("MonitorAckBusyEvent", "eventHandle(): result = " + 0);
        } else {
            // eventType 4 ends the exchange with sendState 7 and a 0x0110 send event. Types 5, 6,
            // 7 and 9 get the notifications that MonitorAckOkHandler sends with code 1, here with
            // 2. Any other value does nothing.
            if (info.eventType == 4) {
                CallManager.getInstance().sendState = 7;
                CallManager.getInstance().createNewSendEvent2(0x0110);
            } else if (info.eventType == 5) {
                CallManager.getInstance().notifyOpenAck(2);
            } else if (info.eventType == 6) {
                CallManager.getInstance().notifyOpenVideoAck(2);
            } else if (info.eventType == 7) {
                CallManager.getInstance().notifyCloseVideoAck(2);
            } else if (info.eventType == 9) {
                CallManager.getInstance().notifyReconnectAck(2);
            }
        }
    }
}
