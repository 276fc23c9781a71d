/*
 * Ends the flow when a timeout arrives in the terminating state, whatever its eventType: A2 is
 * stopped, the state is set to 7 and a 272 send event is queued.
 */
package app.event;

import app.intercom.call.CallManager;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;
import intercom.event.EventListener;

//TERMINATING 消息事件处理
public class TerminatingTimeOutHandler implements EventListener {

    @Override
    public void handleEvent(EventInfo info) {
        IntercomLogUtils.i("TerminatingTimeOutEvent", "eventHandle(): event info -> " + info);

        // A2 is stopped before the state change and the queued event.
        CallManager.getInstance().stopTimerA2();// 停止计时器 A2
        CallManager.getInstance().sendState = 7; //设置呼叫状态为 startcancel
        //待办事件队列，添加 YD 流程
        CallManager.getInstance().createNewSendEvent2(272);
    }
}
