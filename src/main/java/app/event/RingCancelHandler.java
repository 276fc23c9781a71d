/*
 * Handles an end message while ringing. A request moves to state 7, arms a 100 ms A2 timer and
 * replies with code 261 using the event's own reason. An ack may first report a call transfer,
 * then sends code 272 with from and to swapped and queues a 272 send event.
 */
package app.event;

import android.text.TextUtils;

import app.intercom.call.CallManager;
import app.intercom.call.ClientManager;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;
import intercom.event.EventListener;

//收到RING状态下的结束消息
public class RingCancelHandler implements EventListener{

    //结束消息处理
    @Override
    public void handleEvent(EventInfo info) {
        IntercomLogUtils.i("RingCancelEvent", "eventHandle(): event info -> " + info);

        int result = 0;
        //收到 ring 状态下的结束请求消息
        if (info.isRequest) {
            IntercomLogUtils.i("RingCancelEvent", "eventHandle(): request");
            // 设置呼叫状态为 start_cancel
            CallManager.getInstance().sendState = 7;
            // 启动计时器 A2 ,设置定时时长为 100 ms
            CallManager.getInstance().startTimerA2(100);

            // 生成通话控制结果 sdp 的字符串
            String sdp = CallManager.getInstance().wrapNormalSdpWithReason(info.from, info.to, info.rid, info.reason);
            // 发送通话控制结果
            ClientManager.getInstance().sendSdpInfo2((short) 261, sdp);
            IntercomLogUtils.i("RingCancelEvent", "eventHandle(): result = " + result);
        }
        // ring 状态下收到结束确认消息
        else {
            // A transfer is reported only when deviceType is 774, reason is "10" or "0" and
            // transfer is non-empty; for example reason "10" with an empty transfer skips it.
            // equals is called on the literals, so a null reason just fails the test.
            if(info.deviceType == 774 && ("10".equals(info.reason) || "0".equals(info.reason) ) && !TextUtils.isEmpty(info.transfer)){
                CallManager.getInstance().notifyTransferCall(info.transfer);
            }
            IntercomLogUtils.i("RingCancelEvent", "eventHandle(): ack");
            // Swapped arguments mirror the from, to order of the request branch.
            String sdp = CallManager.getInstance().wrapNormalSdp2(info.to, info.from, info.rid);
            ClientManager.getInstance().sendSdpInfo2((short) 272, sdp);
            CallManager.getInstance().sendState = 7;
            // 退出 YA 初始化流程，以及 YC 读流程
            CallManager.getInstance().createNewSendEvent2(272);
        }
    }
}
