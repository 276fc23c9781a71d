/*
 * For a request, starts timer A with 10000 and sends a 0x0125 message with the normal SDP;
 * responses are ignored.
 */
package app.event;

import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

import app.intercom.call.CallManager;
import app.intercom.call.ClientManager;
import intercom.event.EventListener;

public class RingAliveHandler implements EventListener {

    @Override
    public void handleEvent(EventInfo info) {
        IntercomLogUtils.i("RingAliveEvent", "eventHandle(): event info -> "+info);
        if (info.isRequest) {
            CallManager.getInstance().startTimerA2(10000);
            String body = CallManager.getInstance().wrapNormalSdp2(info.from, info.to, info.rid);
            // 0x0125 is the same code that TryingAckOkHandler and MonitorAckOkHandler queue
            // through createNewSendEvent2 after a connection succeeds.
            ClientManager.getInstance().sendSdpInfo2((short) 0x0125, body);
            IntercomLogUtils.i("RingAliveEvent", "eventHandle(): result = " + 0);
        }
    }
}
