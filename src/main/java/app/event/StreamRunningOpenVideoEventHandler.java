/*
 * Handles code 288 at stage 6 the same way RingCloseVideoEventHandler handles 289. It builds the
 * From/To/RID description, arms timer A2 with 10000 and sends it under 288, for requests and
 * non-requests alike.
 */
package app.event;

import intercom.event.EventListener;
import app.intercom.call.CallManager;
import app.intercom.call.ClientManager;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

/**
 * 协商阶段 StreamRunningOpenVideoEvent 无状态处理类
 */

public class StreamRunningOpenVideoEventHandler implements EventListener {

    @Override
    public void handleEvent(EventInfo eventInfo) {
        IntercomLogUtils.i("StreamRunningOpenVideoEvent", "eventHandle(): event info -> " + eventInfo);

        int ret = 0;

        // 组装数据，向服务端发起ack
        String sdp = CallManager.getInstance().wrapNormalSdp2(eventInfo.from, eventInfo.to, eventInfo.rid);
        // This is the same 10000 that MonitorAliveEventHandler and RingCloseVideoEventHandler use,
        // and it is armed just before the send.
        CallManager.getInstance().startTimerA2(10000);
        ClientManager.getInstance().sendSdpInfo2((short) 288, sdp);

        IntercomLogUtils.i("StreamRunningOpenVideoEvent", "eventHandle(): result = " + ret);
    }
}
