/*
 * Handles code 512 at stage 4. It keeps only two of the outcomes in MonitorTimeOutEventHandler.
 * Type 8 runs the same video check, and every other type sets sendState to 7 and queues event 272.
 */
package app.event;

import intercom.text.IntercomStrings;
import intercom.event.EventListener;
import app.intercom.call.CallManager;
import app.intercom.call.ClientManager;
import com.telvozo.cloud.intercom.entity.EventInfo;

/**
 * 协商阶段 PlayMediaTimeOutEvent 无状态处理类
 */

public class PlayMediaTimeOutEventHandler implements EventListener {
    @Override
    public void handleEvent(EventInfo eventInfo) {
        IntercomStrings.logInfo("eventHandle(): event info -> ", eventInfo, "PlayMediaTimeOutEvent");

        switch (eventInfo.eventType) {
            case 8: {
                // A timeout while video is working leaves everything unchanged. Only a failed
                // video check reports 3 and queues 261.
                if(!ClientManager.getInstance().isVideoOK()){
                    CallManager.getInstance().notifyNetworkErr(3);
                    CallManager.getInstance().createNewSendEvent2(261);
                }
                break;
            }
            // Types 5, 6, 7 and 10, which get their own handling at stage 3, all take this path
            // here.
            default: {
                CallManager.getInstance().sendState = 7;
                CallManager.getInstance().createNewSendEvent2(272);
                break;
            }
        }
    }
}
