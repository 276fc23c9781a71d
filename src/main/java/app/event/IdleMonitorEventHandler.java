/*
 * Handles code 257 at stage 0. It sets sendState to 1, arms timer A2 with 15000, and then builds a
 * key=value description of the call and hands it to startConnect2 under code 257.
 */
package app.event;

import android.text.TextUtils;

import intercom.event.EventListener;
import app.intercom.call.CallManager;
import app.intercom.call.ClientManager;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

/**
 * 协商阶段 IdleMonitorEvent 无状态处理类
 */

public class IdleMonitorEventHandler implements EventListener {

    @Override
    public void handleEvent(EventInfo eventInfo) {
        IntercomLogUtils.i("IdleMonitorEvent", "eventHandle(): event info -> " + eventInfo);

        CallManager.getInstance().sendState = 1;
        // Unlike IdleAppInviteEventHandler, this handler arms the timer before the description is
        // sent.
        CallManager.getInstance().startTimerA2(15000);
        StringBuffer buffer = new StringBuffer();
        buffer.append("From=" + eventInfo.from + "\n" + "To=" + eventInfo.to).append("\n");
        // The DstNo and DstDid lines are written only when their field is neither null nor empty,
        // so the description runs from eight to ten lines.
        if (!TextUtils.isEmpty(eventInfo.dstNo)) {
            buffer.append("DstNo=" + eventInfo.dstNo).append("\n");
        }
        buffer.append("RID=" + eventInfo.rid + "\n" + "VideoOpen=" + eventInfo.videoOpen).append("\n");
        buffer.append("DID=" + eventInfo.deviceMark).append("\n");
        if (!TextUtils.isEmpty(eventInfo.dstDid)) {
            buffer.append("DstDid=" + eventInfo.dstDid).append("\n");
        }
        // These three media lines are fixed and never depend on the event.
        buffer.append("Video=H264/90000").append("\n");
        buffer.append("Audio=AMR/8000").append("\n");
        buffer.append("Resolution=720P,VGA,CIF").append("\n");

        ClientManager.getInstance().startConnect2((short) 257, buffer.toString());
    }
}
