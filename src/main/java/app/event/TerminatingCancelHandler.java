/*
 * Handles an end message in the terminating state. A request sets state 7, arms a 100 ms A2 timer
 * and replies with code 261 carrying reason "0". Any other event sends code 272 with from and to
 * swapped, sets state 7 and queues a 272 send event.
 */
package app.event;

import app.intercom.call.CallManager;
import app.intercom.call.ClientManager;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;
import intercom.event.EventListener;

//TERMINATING 消息事件处理
public class TerminatingCancelHandler implements EventListener {


    @Override
    public void handleEvent(EventInfo info) {
        IntercomLogUtils.i("TerminatingCancelEvent", "eventHandle(): event info -> " + info);

        int ret = 0;
        if (info.isRequest) {
            // 设置呼叫状态为 start_cancel
            CallManager.getInstance().sendState = 7;
            // 启动计时器 A2 ,设置定时时长为 100 ms
            CallManager.getInstance().startTimerA2(100);

            //生成通话控制 sdp 字符串
            String sdp = CallManager.getInstance().wrapNormalSdpWithReason(info.from, info.to, info.rid, "0");
            // The reason is fixed at "0", while the ringing handler forwards info.reason.
            IntercomLogUtils.i("TerminatingCancelEvent", "eventHandle(): sdp = " + sdp);

            //发送 sdp 数据
            ClientManager.getInstance().sendSdpInfo2((short) 261, sdp);
            IntercomLogUtils.i("TerminatingCancelEvent", "eventHandle(): result = " + ret);
        } else {

            // No transfer check is made here, unlike in the ringing and running cancel handlers.
            String sdp = CallManager.getInstance().wrapNormalSdp2(info.to, info.from, info.rid);
            ClientManager.getInstance().sendSdpInfo2((short) 272, sdp);

            CallManager.getInstance().sendState = 7;
            CallManager.getInstance().createNewSendEvent2(272);
        }
    }
}
