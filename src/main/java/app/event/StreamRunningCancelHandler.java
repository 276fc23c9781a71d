/*
 * Handles an end message during a running call. A request sets state 7, arms a 100 ms A2 timer and
 * replies with code 261 without a reason field. An ack may report a transfer, then sends code 272
 * with from and to swapped, sets state 7 and queues a 272 send event.
 */
package app.event;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.intercom.call.CallManager;
import app.intercom.call.ClientManager;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;
import intercom.event.EventListener;

//收到RUNNING状态下的结束消息
public class StreamRunningCancelHandler implements EventListener {

    @SuppressLint("LongLogTag")
    @Override
    public void handleEvent(EventInfo info) {
        IntercomLogUtils.i("StreamRunningCancelEvent", "eventHandle(): event info -> " + info);

        int ret = 0;
        if (info.isRequest) {
            IntercomLogUtils.i("StreamRunningCancelEvent", "eventHandle(): request");
            CallManager.getInstance().sendState = 7;  //设置呼叫状态为 start_cancel
            CallManager.getInstance().startTimerA2(100);//启动计时器 A2,设置定时时长为100 ms

            // This uses wrapNormalSdp2, not the wrapNormalSdpWithReason used by the ringing and
            // playback cancel handlers, so no reason is sent.
            String sdp = CallManager.getInstance().wrapNormalSdp2(info.from, info.to, info.rid);     //生成通话控制结果 sdp 的字符串
            IntercomLogUtils.i("StreamRunningCancelEvent", "eventHandle(): sdp = " + sdp);
            ClientManager.getInstance().sendSdpInfo2((short) 261, sdp); //通话控制结果发送
            IntercomLogUtils.i("StreamRunningCancelEvent", "StreamCancelRet:" + ret);
        } else {
            // Only reason "10" qualifies here, while the ringing handler also accepts "0";
            // deviceType must be 774 and transfer must be non-empty.
            if(info.deviceType == 774 && "10".equals(info.reason) && !TextUtils.isEmpty(info.transfer)){
                CallManager.getInstance().notifyTransferCall(info.transfer);
            }

            IntercomLogUtils.i("StreamRunningCancelEvent", "eventHandle(): ack");
            String sdp = CallManager.getInstance().wrapNormalSdp2(info.to, info.from, info.rid);
            ClientManager.getInstance().sendSdpInfo2((short) 272, sdp);

            CallManager.getInstance().sendState = 7;
            //退出上一个流程，以及 YC 读流程
            CallManager.getInstance().createNewSendEvent2(272); /*待办事件队列，添加 YA 挂断确认事件*/
        }
    }
}
