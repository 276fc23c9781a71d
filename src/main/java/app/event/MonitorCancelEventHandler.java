/*
 * Handles code 261 at stage 3. A request sets sendState to 7, arms timer A2 with 100 and sends the
 * description under 261. A non-request replies under 272 with from and to swapped, then sets
 * sendState to 7 and queues event 272.
 */
package app.event;

import intercom.text.IntercomStrings;
import intercom.event.EventListener;
import app.intercom.call.CallManager;
import app.intercom.call.ClientManager;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

/**
 * 协商阶段 MonitorCancelEvent 无状态处理类
 */

public class MonitorCancelEventHandler implements EventListener {
    @Override
    public void handleEvent(EventInfo eventInfo) {
        IntercomStrings.logInfo("eventHandle(): event info -> ", eventInfo, "MonitorCancelEvent");

        if (eventInfo.isRequest) {
            // 组装数据，向服务端发起ack
            IntercomLogUtils.i("MonitorCancelEvent", "eventHandle(): request");

            CallManager.getInstance().sendState = 7;

            // The value 100 here is far shorter than the 10000 and 15000 that the other handlers
            // use for A2.
            CallManager.getInstance().startTimerA2(100);
            String sdp = CallManager.getInstance().wrapNormalSdp2(eventInfo.from, eventInfo.to, eventInfo.rid);
            IntercomLogUtils.i("MonitorCancelEvent", "eventHandle(): sdp = " + sdp);
            ClientManager.getInstance().sendSdpInfo2((short) 261, sdp);

            int ret = 0;
            IntercomLogUtils.i("MonitorCancelEvent", "eventHandle(): result = " + ret);
        } else {
            // 远端ack 告知
            IntercomLogUtils.i("MonitorCancelEvent", "eventHandle(): ack");
            // to is passed first and from second, so the 272 reply goes out with the two sides
            // reversed from the received event.
            String sdp = CallManager.getInstance().wrapNormalSdp2(eventInfo.to, eventInfo.from, eventInfo.rid);
            ClientManager.getInstance().sendSdpInfo2((short) 272, sdp);

            // In this branch the reply is sent before sendState changes, the reverse of the
            // request branch.
            CallManager.getInstance().sendState = 7;
            CallManager.getInstance().createNewSendEvent2(272);
        }
    }
}
