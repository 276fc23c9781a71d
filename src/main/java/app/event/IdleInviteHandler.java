/*
 * Starts an outgoing call from the idle state: it sets send state 1, sends a connect request with
 * code 256 whose body is built from the event's addressing and media fields, then starts A2 with a
 * 15 second limit.
 */
package app.event;

import app.intercom.call.CallManager;
import app.intercom.call.ClientManager;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;
import intercom.event.EventListener;

//IDLE 默认流程处理
public class IdleInviteHandler implements EventListener {

    @Override
    public void handleEvent(EventInfo info) {
        IntercomLogUtils.i("IdleInviteEvent", "eventHandle(): event info -> " + info);

        // The body is newline-separated Key=Value lines; each info field is concatenated as it is,
        // so a null field is written as the text null.
        CallManager.getInstance().sendState = 1;
        // 发起呼叫
        ClientManager.getInstance().startConnect2((short) 256,
                "From=" + info.from + "\n" +
                        "To=" + info.to + "\n" +
                        "RID=" + info.rid + "\n" +
                        "CID=" + info.cid + "\n" +
                        "VideoOpen=" + info.videoOpen + "\n" +
                        "DID=" + info.deviceMark + "\n" +
                        "Video=H264/90000" + "\n" +
                        "Audio=AMR/8000" + "\n" +
                        "Resolution=720P,VGA,CIF" + "\n"
        );
        // The argument is in milliseconds, the same unit as the 100 ms cancel timers in the other
        // handlers.
        CallManager.getInstance().startTimerA2(15 * 1000);//启动计时器 A2 ,设置定时时长为 15 S
    }
}
