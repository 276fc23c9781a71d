/*
 * Handles event code 274 at stage 5 of the dispatch table: it logs the event, stops timer A2 and
 * then passes 2 to notifyAnswerAck.
 */
package app.event;

import intercom.event.EventListener;
import app.intercom.call.CallManager;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

/**
 * 协商阶段 ConnectingAckNoEvent 无状态处理类
 */

public class ConnectingAckNoEventHandler implements EventListener {
    @Override
    public void handleEvent(EventInfo eventInfo) {
        IntercomLogUtils.i("ConnectingAckNoEvent", "eventHandle(): event info -> " + eventInfo);


        // A2 is stopped before the notification. The request paths shown arm A2 when they send,
        // for example with 15000 in IdleAppInviteEventHandler.
        CallManager.getInstance().stopTimerA2();
        CallManager.getInstance().notifyAnswerAck(2);
    }
}
