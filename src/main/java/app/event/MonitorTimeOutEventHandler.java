/*
 * Handles code 512 at stage 3 by choosing an action from eventType. It can end with event 272,
 * pass result 3 to the matching notify call, or queue event 261. For type 8 it acts only when
 * video is not working.
 */
package app.event;

import intercom.text.IntercomStrings;
import intercom.event.EventListener;
import app.intercom.call.CallManager;
import app.intercom.call.ClientManager;
import com.telvozo.cloud.intercom.entity.EventInfo;

/**
 * 协商阶段 MonitorTimeOutEvent 无状态处理类
 */

public class MonitorTimeOutEventHandler implements EventListener {
    @Override
    public void handleEvent(EventInfo eventInfo) {
        IntercomStrings.logInfo("eventHandle(): event info -> ", eventInfo, "MonitorTimeOutEvent");

        switch (eventInfo.eventType) {
            case 4: {
                CallManager.getInstance().sendState = 7;
                CallManager.getInstance().createNewSendEvent2(272);
                break;
            }
            // Types 5, 6 and 7 only notify, each with 3, and leave sendState and the event queue
            // untouched.
            case 5: {
                CallManager.getInstance().notifyOpenAck(3);
                break;
            }
            case 6: {
                CallManager.getInstance().notifyOpenVideoAck(3);
                break;
            }
            case 7: {
                CallManager.getInstance().notifyCloseVideoAck(3);
                break;
            }
            // If isVideoOK() returns true, the timeout is ignored. Otherwise a network error with
            // 3 is reported and event 261 is queued.
            case 8: {
                if(!ClientManager.getInstance().isVideoOK()){
                    CallManager.getInstance().notifyNetworkErr(3);
                    CallManager.getInstance().createNewSendEvent2(261);
                }
                break;
            }
            case 10: {
                // Timer A2 is re-armed with 0 before 261 is queued.
                CallManager.getInstance().startTimerA2(0);
                CallManager.getInstance().createNewSendEvent2(261);
                break;
            }
            // Any type not listed, including 9, gets the same handling as type 4.
            default: {
                CallManager.getInstance().sendState = 7;
                CallManager.getInstance().createNewSendEvent2(272);
                break;
            }
        }
    }
}
