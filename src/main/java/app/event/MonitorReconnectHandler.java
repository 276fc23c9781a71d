/*
 * For a reconnect request during monitoring, builds a reconnect SDP that includes cid and
 * deviceMark, starts timer A with 10000 and sends it as a 0x0104 message. Events that are not
 * requests are ignored.
 */
package app.event;

import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

import app.intercom.call.CallManager;
import app.intercom.call.ClientManager;
import intercom.event.EventListener;

public class MonitorReconnectHandler implements EventListener {
    @Override
    public void handleEvent(EventInfo info) {
        IntercomLogUtils.i("MonitorReconnectEvent", "eventHandle(): event info -> "+info);
        if (info.isRequest) {
            String body = CallManager.getInstance().wrapReconnectSdp2(info.from, info.to, info.rid, info.cid, info.deviceMark);
            IntercomLogUtils.i("MonitorReconnectEvent", "eventHandle(): Sdp = " + body);
            // Same sequence as in StreamRunningReconnectHandler, which differs only in its log
            // tag.
            CallManager.getInstance().startTimerA2(10000);
            ClientManager.getInstance().sendSdpInfo2((short) 0x0104, body);
            IntercomLogUtils.e("MonitorReconnectEvent", "eventHandle(): result = " + 0);
        }
    }
}
