/*
 * Serves code 293 at both stage 3 and stage 4. For a request it arms timer A2 with 10000 and sends
 * the From/To/RID description back under the same code 293. For anything else it only logs.
 */
package app.event;

import intercom.event.EventListener;
import app.intercom.call.CallManager;
import app.intercom.call.ClientManager;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

/**
 * 协商阶段 MonitorAliveEvent 无状态处理类
 */

public class MonitorAliveEventHandler implements EventListener {
    @Override
    public void handleEvent(EventInfo eventInfo) {
        IntercomLogUtils.i("MonitorAliveEvent", "eventHandle(): event info -> " + eventInfo);

        if (eventInfo.isRequest) {
            // 组装数据，向服务端发起ack
            CallManager.getInstance().startTimerA2(10000);
            // from, to and rid are passed in their received order, unlike the ack branches of the
            // cancel handlers, which swap from and to.
            String sdp = CallManager.getInstance().wrapNormalSdp2(eventInfo.from, eventInfo.to, eventInfo.rid);
            ClientManager.getInstance().sendSdpInfo2((short) 293, sdp);

            int ret = 0;
            IntercomLogUtils.i("MonitorAliveEvent", "eventHandle(): MonitorAliveRet:" + ret);
        }
    }
}
