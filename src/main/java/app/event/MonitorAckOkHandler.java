/*
 * Handles a successful acknowledgement in a monitor session by info.eventType, without checking
 * isRequest. Every notification here uses result code 1, while MonitorAckBusyHandler sends the
 * same ones with 2. eventType 4 closes the exchange with sendState 7 and a 0x0110 send event.
 */
package app.event;

import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

import app.intercom.call.CallManager;
import app.intercom.call.ClientManager;
import intercom.event.EventListener;

/**
 * 被监视方，监视应答正常
 */
public class MonitorAckOkHandler implements EventListener {


    @Override
    public void handleEvent(EventInfo info) {
        IntercomLogUtils.i("MonitorAckOkEvent", "eventHandle(): event info -> "+info);
        if (info.eventType == 4) {
            CallManager.getInstance().sendState = 0x7;
            CallManager.getInstance().createNewSendEvent2(0x0110);
        } else if (info.eventType == 5) {
            //通知停止心跳保持定时器
            CallManager.getInstance().stopHeartBeatTimer2();
            // The heartbeat timer is stopped first, then timer A is started with 5000, and only
            // after that is the caller told of success.
            CallManager.getInstance().startTimerA2(5000);
            CallManager.getInstance().notifyOpenAck(1);
        } else if (info.eventType == 6) {
            CallManager.getInstance().notifyOpenVideoAck(1);
        } else if (info.eventType == 7) {
            CallManager.getInstance().notifyCloseVideoAck(1);
        } else if (info.eventType == 9) {
            //Reconnection channel normal, reopen communication channel, reopen video
            ClientManager.getInstance().startConnect2((short) 0x0, null);
            ClientManager.getInstance().openVideo();
            // A reconnect restarts the same heartbeat period of 15000 and queues the same 0x0125
            // send event that TryingAckOkHandler sets up after a call connects, then reports
            // success.
            CallManager.getInstance().startHeartBeatTimer2(15000);
            CallManager.getInstance().createNewSendEvent2(0x0125);
            CallManager.getInstance().notifyReconnectAck(1);
        }
    }
}
