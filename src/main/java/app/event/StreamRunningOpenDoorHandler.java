/*
 * Sends a 0x0122 message with the normal SDP and starts timer A with 10000. There is no isRequest
 * check, so every event delivered here produces a send.
 */
package app.event;

import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

import app.intercom.call.CallManager;
import app.intercom.call.ClientManager;
import intercom.event.EventListener;

public class StreamRunningOpenDoorHandler implements EventListener {
    @Override
    public void handleEvent(EventInfo info) {
        IntercomLogUtils.i("StreamRunningOpenDoorEvent", "eventHandle(): event info -> "+info);
        String body = CallManager.getInstance().wrapNormalSdp2(info.from, info.to, info.rid);
        CallManager.getInstance().startTimerA2(10000);
        ClientManager.getInstance().sendSdpInfo2((short) 0x0122, body);
        IntercomLogUtils.i("StreamRunningOpenDoorEvent", "eventHandle(): result = " + 0);
    }
}
