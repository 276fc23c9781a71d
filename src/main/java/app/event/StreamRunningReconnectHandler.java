/*
 * For a reconnect request while a stream runs, builds a reconnect SDP with cid and deviceMark,
 * starts timer A with 10000 and sends a 0x0104 message. Other events do nothing, the same as in
 * MonitorReconnectHandler.
 */
package app.event;

import android.annotation.SuppressLint;

import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

import app.intercom.call.CallManager;
import app.intercom.call.ClientManager;
import intercom.event.EventListener;

public class StreamRunningReconnectHandler implements EventListener {
    /**
     * LongLogTag is suppressed because the tag StreamRunningReconnectEvent is longer than the 23
     * characters Android lint allows.
     */
    @Override
    @SuppressLint("LongLogTag")
    public void handleEvent(EventInfo info) {
        IntercomLogUtils.i("StreamRunningReconnectEvent", "eventHandle(): event info -> "+info);
        if (info.isRequest) {
            String body = CallManager.getInstance().wrapReconnectSdp2(info.from, info.to, info.rid, info.cid, info.deviceMark);
            CallManager.getInstance().startTimerA2(10000);
            ClientManager.getInstance().sendSdpInfo2((short) 0x0104, body);
            IntercomLogUtils.i("StreamRunningReconnectEvent", "eventHandle(): result = " + 0);
        }
    }
}
