/*
 * On a timeout for an outgoing call, stops the connect timer and timer A, resets sendState to 0,
 * reports error "0" and last calls TimerManager.release2, whatever isRequest says.
 */
package app.event;

import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

import app.intercom.call.CallManager;
import app.intercom.call.TimerManager;
import intercom.event.EventListener;

/**
 * 呼叫方，超时未能收到应答或中断，通知停止
 */
public class TryingTimeOutHandler implements EventListener {

    @Override
    public void handleEvent(EventInfo info) {
        IntercomLogUtils.i("TryingTimeOutEvent", "eventHandle(): event info -> "+info);
        CallManager.getInstance().stopTimerConnect2();
        CallManager.getInstance().stopTimerA2();
        CallManager.getInstance().sendState = 0;
        CallManager.getInstance().notifyError("0");
        TimerManager.getInstance().release2();
    }
}
