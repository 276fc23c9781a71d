/*
 * Handles code 262 at stage 0. It sets sendState to 1, sends a four-line From/To/RID/DID
 * description through startConnect2 under code 262, and then arms timer A2 with 15000.
 */
package app.event;

import intercom.event.EventListener;
import app.intercom.call.CallManager;
import app.intercom.call.ClientManager;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

/**
 * 协商阶段 IdleAppInviteEvent 无状态处理类
 */

public class IdleAppInviteEventHandler implements EventListener {

    @Override
    public void handleEvent(EventInfo eventInfo) {
        IntercomLogUtils.i("IdleAppInviteEvent", "eventHandle(): event info -> " + eventInfo);

        CallManager.getInstance().sendState = 1;

        // Each field is joined as text, so a null field is written as the word null. For example,
        // from A, to B, rid R and deviceMark D give From=A\nTo=B\nRID=R\nDID=D\n.
        StringBuffer buffer = new StringBuffer();
        buffer.append("From=" + eventInfo.from).append("\n")
                .append("To=" + eventInfo.to).append("\n")
                .append("RID=" + eventInfo.rid).append("\n")
                .append("DID=" + eventInfo.deviceMark).append("\n");
        String sdp = buffer.toString();
        ClientManager.getInstance().startConnect2((short) 262, sdp);

        CallManager.getInstance().startTimerA2(15000);
    }
}
