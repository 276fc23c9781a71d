/*
 * Handles the acknowledgement that ends a call: it stops five call timers through the call
 * manager, closes all channels through the client manager, then sets the send state to 0x9 and
 * creates a new send event with code 0x0110.
 */
package app.event;

import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

import app.intercom.call.CallManager;
import app.intercom.call.ClientManager;
import intercom.event.EventListener;

/**
 * 中断通道正常，通知停止链路定时器，通知关闭通讯通道。
 */
public class TerminatingAckOkHandler implements EventListener {


    @Override
    public void handleEvent(EventInfo info) {
        IntercomLogUtils.i("TerminatingAckOkEvent", "eventHandle(): event info -> " + info);
        //通知停止链路定时器
        CallManager.getInstance().stopTimerConnect2();
        CallManager.getInstance().stopTimerA2();
        CallManager.getInstance().stopTimerB2();
        CallManager.getInstance().stopHeartBeatTimer2();
        CallManager.getInstance().stopRateTimer2();

        //通知关闭通讯通道
        ClientManager.getInstance().closeAll2();

        // These two steps run only after the channels are closed, so the follow-up event comes
        // after teardown.
        CallManager.getInstance().sendState = 0x9;
        CallManager.getInstance().createNewSendEvent2(0x0110);
    }
}
