/*
 * Handles A2 timeouts while ringing, dispatched on eventType. Cases 5 to 7 pass result 3 to the
 * matching notify method, 8 checks the video link, 10 calls startTimerA2(0) and sends with a flag,
 * and 4 or any unlisted type sets state 7 and queues a 272 send event.
 */
package app.event;

import app.intercom.call.CallManager;
import app.intercom.call.ClientManager;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;
import intercom.event.EventListener;

//收到 RING 状态下的超时消息
public class RingTimeOutHandler implements EventListener {

    //超时消息处理
    @Override
    public void handleEvent(EventInfo info) {
        IntercomLogUtils.i("RingTimeOutEvent", "eventHandle(): event info -> " + info);
        switch (info.eventType) {
            case 4:
                CallManager.getInstance().sendState = 7;
                CallManager.getInstance().createNewSendEvent2(272);
                break;
            // 开锁
            case 5:
                CallManager.getInstance().notifyOpenAck(3);
                break;
            // 开启视频
            case 6:
                CallManager.getInstance().notifyOpenVideoAck(3);
                break;
            //关闭视频
            case 7:
                CallManager.getInstance().notifyCloseVideoAck(3);
                break;
            // 网络质量检测
            case 8:
                // Only video is checked here; the running-state timeout also accepts a working
                // audio link. When video is not OK, the network error is reported and then 261 is
                // queued.
                if (!ClientManager.getInstance().isVideoOK()) {
                    CallManager.getInstance().notifyNetworkErr(3);
                    // 发起挂机
                    CallManager.getInstance().createNewSendEvent2(261);
                }
                break;
            case 10:
                // startTimerA2 is called with 0 before 261 is queued with flag 1.
                CallManager.getInstance().startTimerA2(0);
                CallManager.getInstance().createNewSendEventWithFlag(261, 1);
                break;
            // default matches case 4, so unlisted types such as 9 take the same path.
            default:
                CallManager.getInstance().sendState = 7;
                CallManager.getInstance().createNewSendEvent2(272);
                break;
        }
    }
}
