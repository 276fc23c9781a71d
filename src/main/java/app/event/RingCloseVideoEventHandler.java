/*
 * Handles code 289 at stage 2. It builds the From/To/RID description with wrapNormalSdp2, arms
 * timer A2 with 10000 and sends the description under the same code 289. It sends whether or not
 * the event is a request.
 */
package app.event;

import intercom.event.EventListener;
import app.intercom.call.CallManager;
import app.intercom.call.ClientManager;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

/**
 * 协商阶段 RingCloseVideoEvent 无状态处理类
 */

public class RingCloseVideoEventHandler implements EventListener {

    @Override
    public void handleEvent(EventInfo eventInfo) {
        IntercomLogUtils.i("RingCloseVideoEvent", "eventHandle(): event info -> " + eventInfo);

        int ret = 0;
        String sdp ;

        // 组装数据，向服务端发起ack
        sdp = CallManager.getInstance().wrapNormalSdp2(eventInfo.from, eventInfo.to, eventInfo.rid);
        // A2 is armed before the send, so the countdown is already running when the message goes
        // out.
        CallManager.getInstance().startTimerA2(10000);
        ClientManager.getInstance().sendSdpInfo2((short) 289, sdp);

        IntercomLogUtils.i("RingCloseVideoEvent", "eventHandle(): result = " + ret);
    }
}
