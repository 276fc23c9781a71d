/*
 * Answers an open-video message while ringing: it builds a message from the event's from, to and
 * rid, starts A2 for 10 seconds and sends the message with code 288.
 */
package app.event;

import app.intercom.call.CallManager;
import app.intercom.call.ClientManager;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;
import intercom.event.EventListener;

//收到RING状态下的开启视频消息
public class RingOpenVideoHandler implements EventListener{
    @Override
    public void handleEvent(EventInfo info) {
        IntercomLogUtils.i("RingOpenVideoEvent", "eventHandle(): event info -> " + info);
        String sdp = CallManager.getInstance().wrapNormalSdp2(info.from,info.to,info.rid);
        //启动计时器A2，定时时长为10s
        CallManager.getInstance().startTimerA2(10*1000);
        int result = 0;
        // The message is built before A2 starts and sent after it.
        ClientManager.getInstance().sendSdpInfo2((short) 288,sdp);
        IntercomLogUtils.i("RingOpenVideoEvent", "eventHandle(): result = " + result);
    }
}
