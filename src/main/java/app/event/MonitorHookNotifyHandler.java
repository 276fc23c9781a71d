/*
 * Reports the hook state kept in CallManager.hookStatus to every registered listener and logs it
 * first; the event's own fields are only logged.
 */
package app.event;

import app.intercom.call.CallManager;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.listener.IntercomListener;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;
import intercom.event.EventListener;

public class MonitorHookNotifyHandler implements EventListener {
    @Override
    public void handleEvent(EventInfo info) {
        IntercomLogUtils.i("MonitorHookNotifyEvent", "eventHandle(): event info -> " + info);

        // The state is read once, so all listeners receive the same value even if hookStatus
        // changes during the loop.
        String hookState = CallManager.getInstance().hookStatus;
        IntercomLogUtils.i("MonitorHookNotifyEvent", "eventHandle(): hook state: "+hookState);
        // 通知所有监听者当前挂机状态
        for(IntercomListener listener : CallManager.getInstance().listeners){
            listener.rcvHookNotify(hookState);
        }
    }
}
