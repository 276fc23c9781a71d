/*
 * Handles a reconnect request while ringing: it builds a reconnect message that also carries cid
 * and deviceMark, starts A2 for 10 seconds and sends the message with code 260.
 */
package app.event;

import app.intercom.call.CallManager;
import app.intercom.call.ClientManager;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;
import intercom.event.EventListener;

// 收到RING状态下的重连消息
public class RingReconnectHandler implements EventListener {

    @Override
    public void handleEvent(EventInfo info) {
        IntercomLogUtils.i("RingReconnectEvent", "eventHandle(): event info -> " + info);

        int ret = 0;
        // Only requests get a reply; any other event is logged and nothing more happens.
        if (info.isRequest) {
            //生成重连的 sdp 数据
            String sdp = CallManager.getInstance().wrapReconnectSdp2(info.from, info.to, info.rid, info.cid, info.deviceMark);
            //启动计时器 A2 ,设置定时时长为 10 S
            CallManager.getInstance().startTimerA2(10 * 1000);
            // sdp 数据发送
            ClientManager.getInstance().sendSdpInfo2((short) 260, sdp);
            IntercomLogUtils.i("RingReconnectEvent", "eventHandle(): result = " + ret);
        }
    }
}
