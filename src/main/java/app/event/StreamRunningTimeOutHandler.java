/*
 * Handles A2 timeouts during a running call, dispatched on eventType. Cases 5 to 7 report result 3
 * to the matching notify method, 8 checks the media links, 10 calls startTimerA2(0) and queues
 * 261, and 4 or any other type sets state 7 and queues a 272 send event.
 */
package app.event;

import android.annotation.SuppressLint;

import app.intercom.call.CallManager;
import app.intercom.call.ClientManager;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;
import intercom.event.EventListener;

//收到 RUNNING状态下的超时消息
public class StreamRunningTimeOutHandler implements EventListener{

    // RUNNING 状态下的超时处理
    @SuppressLint("LongLogTag")
    @Override
    public void handleEvent(EventInfo info) {
        IntercomLogUtils.i("StreamRunningTimeOutEvent", "eventHandle(): event info -> " + info);
        switch (info.eventType){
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
                // The session is dropped only when video and audio are both down; for example,
                // video down with audio OK keeps the call. In that case network error 3 is
                // reported and 261 is queued.
                if (!(ClientManager.getInstance().isVideoOK()||ClientManager.getInstance().isAudioOK())) {  //如果视频 socket 和语音 socket 都未建立成功,断开会话
                    CallManager.getInstance().notifyNetworkErr(3);
                    CallManager.getInstance().createNewSendEvent2(261);
                }
                break;
            // Unlike the ringing timeout, case 10 queues 261 without a flag.
            case 10:
                CallManager.getInstance().startTimerA2(0);
                CallManager.getInstance().createNewSendEvent2(261);
                break;
            default:
                CallManager.getInstance().sendState = 7;
                CallManager.getInstance().createNewSendEvent2(272);
                break;
        }
    }
}
