/*
 * Finishes a call flow: it releases the timers through TimerManager, returns the send state to
 * idle, then calls rcvHangUp(1) on each registered IntercomListener.
 */
package app.event;

import app.intercom.call.CallManager;
import app.intercom.call.TimerManager;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.listener.IntercomListener;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;
import intercom.event.EventListener;

//流程结束事件处理
public class EndAckOkHandler implements EventListener {

    @Override
    public void handleEvent(EventInfo info) {
        IntercomLogUtils.i("EndAckOkEvent", "eventHandle(): event info -> " + info);

        //停止所有 Timer
        TimerManager.getInstance().release2();
        //设置呼叫状态为 Idle
        CallManager.getInstance().sendState = 0;

        // Listeners are told last, so any listener that reads sendState sees 0.
        for (IntercomListener listener : CallManager.getInstance().listeners) {
            listener.rcvHangUp(1);
        }

    }
}
