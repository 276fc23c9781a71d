/*
 * Handles a cancel-connection event in one of two ways, chosen by info.isRequest. As the requester
 * it starts timer A with 100 and sends a 0x0105 message carrying reason 0. Otherwise it replies
 * with a 0x0110 message, sets sendState to 7 and queues a 0x0110 send event.
 */
package app.event;

import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

import app.intercom.call.CallManager;
import app.intercom.call.ClientManager;
import intercom.event.EventListener;

/**
 * 请求取消连接
 */
public class ConnectingCancelHandler implements EventListener {

    @Override
    public void handleEvent(EventInfo info) {
        IntercomLogUtils.i("ConnectingCancelEvent", "eventHandle(): event info -> "+info);
        if (info.isRequest) {
            CallManager.getInstance().startTimerA2(100);
            String body = CallManager.getInstance().wrapNormalSdpWithReason(info.from, info.to, info.rid, "0");
            IntercomLogUtils.i("ConnectingCancelEvent", "eventHandle(): sdp = " + body);
            ClientManager.getInstance().sendSdpInfo2((short) 0x0105, body);
            IntercomLogUtils.i("ConnectingCancelEvent", "eventHandle(): result = " + 0);
        } else {
            // to and from are swapped here, so the reply is addressed back to the party that sent
            // the request.
            String body = CallManager.getInstance().wrapNormalSdp2(info.to, info.from, info.rid);
            ClientManager.getInstance().sendSdpInfo2((short) 0x0110, body);
            CallManager.getInstance().sendState = 7;
            CallManager.getInstance().createNewSendEvent2(0x0110);
        }
    }
}
