/*
 * Handles an end message during media playback. For a request it moves to state 7, arms a 100 ms
 * A2 timer and answers with a code 261 message carrying reason 5; for an ack it sends a code 272
 * message with from and to swapped, then queues a 272 send event.
 */
package app.event;

import app.intercom.call.CallManager;
import app.intercom.call.ClientManager;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;
import intercom.event.EventListener;

//PLAY_MEDIA 状态下收到结束消息
public class PlayMediaCancelHandler implements EventListener {

    @Override
    public void handleEvent(EventInfo info) {
        IntercomLogUtils.i("PlayMediaCancelEvent", "eventHandle(): event info -> " + info);

        int ret = 0;
        if (info.isRequest) {
            IntercomLogUtils.i("PlayMediaCancelEvent", "eventHandle(): request");
            CallManager.getInstance().sendState = 7;//设置呼叫状态为 start_cancel
            CallManager.getInstance().startTimerA2(100);//启动计时器 A2 ,设置定时时长为100 ms

            // The reason is fixed at 5 here and not taken from the event.
            String sdp = CallManager.getInstance().wrapNormalSdpWithReason(info.from, info.to, info.rid, "5");     //生成通话控制结果 sdp 的字符串
            IntercomLogUtils.i("PlayMediaCancelEvent", "eventHandle(): sdp = " + sdp);
            ClientManager.getInstance().sendSdpInfo2((short) 261, sdp); //通话控制结果发送
            IntercomLogUtils.i("PlayMediaCancelEvent", "eventHandle(): result = " + ret);
        } else {
            IntercomLogUtils.i("PlayMediaCancelEvent", "eventHandle(): ack");
            // The arguments are passed as to, from, the reverse of the order used in the request
            // branch.
            String sdp = CallManager.getInstance().wrapNormalSdp2(info.to, info.from, info.rid);
            ClientManager.getInstance().sendSdpInfo2((short) 272, sdp);

            CallManager.getInstance().sendState = 7;
            CallManager.getInstance().createNewSendEvent2(272);
        }
    }
}
