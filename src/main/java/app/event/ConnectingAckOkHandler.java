/*
 * Handles the reply to a call made while connecting: it stops the A2 timer, marks the send state
 * as running and tells CallManager that the answer succeeded, passing 1.
 */
package app.event;

import app.intercom.call.CallManager;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;
import intercom.event.EventListener;

//收到 CONNECTING 状态下的呼叫返回消息
public class ConnectingAckOkHandler implements EventListener {

    @Override
    public void handleEvent(EventInfo info) {
        IntercomLogUtils.i("ConnectingAckOkEvent", "eventHandle(): event info -> " + info);

        // Stopping A2 first keeps the 15 s timer started by the invite from firing after the
        // answer has arrived.
        CallManager.getInstance().stopTimerA2();        //停止计时器 A2
        // 设置呼叫状态为 RUNNING
        CallManager.getInstance().sendState = 6;
        //通话建立成功
        CallManager.getInstance().notifyAnswerAck(1);
    }
}
