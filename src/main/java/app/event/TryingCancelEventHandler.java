/*
 * Handles code 261 at stage 1. Both branches end the same way, setting sendState to 7 and queuing
 * event 272. They differ in what goes out first: a request sends the description with a reason
 * under 261, and a non-request replies under 272 with from and to swapped.
 */
package app.event;

import intercom.text.IntercomStrings;
import intercom.event.EventListener;
import app.intercom.call.CallManager;
import app.intercom.call.ClientManager;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

/**
 * 协商阶段 TryingCancelEvent 无状态处理类
 */

public class TryingCancelEventHandler implements EventListener {
    @Override
    public void handleEvent(EventInfo eventInfo) {
        IntercomStrings.logInfo("eventHandle(): event info -> ", eventInfo, "TryingCancelEvent");

        if (eventInfo.isRequest) {
            // 组装数据，向服务端发起ack
            int ret = 0;
            // Unlike the stage 3 cancel handler, this request branch adds a reason of "0" through
            // wrapNormalSdpWithReason and arms no timer.
            String sdp = CallManager.getInstance().wrapNormalSdpWithReason(eventInfo.from, eventInfo.to, eventInfo.rid, "0");
            IntercomLogUtils.i("TryingCancelEvent", "eventHandle(): sdp = " + sdp);
            ClientManager.getInstance().sendSdpInfo2((short) 261, sdp);
            IntercomLogUtils.i("TryingCancelEvent", "eventHandle(): result = " + ret);

            CallManager.getInstance().sendState = 7;
            CallManager.getInstance().createNewSendEvent2(272);
        } else {
            // 远端ack 告知
            String sdp = CallManager.getInstance().wrapNormalSdp2(eventInfo.to, eventInfo.from, eventInfo.rid);
            ClientManager.getInstance().sendSdpInfo2((short) 272, sdp);

            CallManager.getInstance().sendState = 7;
            CallManager.getInstance().createNewSendEvent2(272);
        }
    }
}
