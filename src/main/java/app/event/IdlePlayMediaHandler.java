/*
 * Starts a media playback request from idle: it sets send state 1, starts A2 for 15 seconds and
 * sends a connect request with code 295 carrying addressing, device and record ID fields.
 */
package app.event;

import app.intercom.call.CallManager;
import app.intercom.call.ClientManager;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;
import intercom.event.EventListener;

//IDLE 默认流程处理
public class IdlePlayMediaHandler implements EventListener {

    @Override
    public void handleEvent(EventInfo info) {
        IntercomLogUtils.i("IdlePlayMediaEvent", "eventHandle(): event info -> " + info);

        CallManager.getInstance().sendState = 1;
        // Unlike the invite flow, A2 is started before the request is sent.
        CallManager.getInstance().startTimerA2(15*1000);
        // Fields are joined as Key=Value lines ending in a newline; a null field is written as
        // null.
        ClientManager.getInstance().startConnect2((short) 295, "From="+info.from+"\nTo="+info.to+"\nRID="+info.rid + "\nDID=" + info.deviceMark+"\nRecordID="+info.recordID+"\n");
    }
}
