/*
 * Handles the hook step of an app-to-device call, and timer A is started with 10000 for both
 * branches. A request sets sendState to 5 and sends a 0x0102 body offering audio. A response sends
 * a 0x0110 body with reason, video and audio settings, stops timer A again and sets sendState to
 * 6. It then calls deviceHookSuccess on every registered IntercomListener.
 */
package app.event;

import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.listener.IntercomListener;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

import app.intercom.call.CallManager;
import app.intercom.call.ClientManager;
import intercom.event.EventListener;

/**
 * Description: Client(APP) call device
 */
public class RingHookHandler implements EventListener {
    @Override
    public void handleEvent(EventInfo info) {
        IntercomLogUtils.i("RingHookEvent", "eventHandle(): event info -> "+info);
        // The timer starts before the branch, so in the response path it is stopped again once the
        // reply is sent.
        CallManager.getInstance().startTimerA2(10000);
        if (info.isRequest) {
            CallManager.getInstance().sendState = 0x5;
            IntercomLogUtils.i("RingHookEvent", "initInviteHookSdp()");

            StringBuffer bodyBuffer = new StringBuffer();
            bodyBuffer.append("From=" + info.from).append("\n");
            bodyBuffer.append("To=" + info.to).append("\n");
            bodyBuffer.append("RID=" + info.rid).append("\n");

            // Only AMR and PCMA are offered here, unlike MonitorHookHandler, which also lists
            // PCMU.
            bodyBuffer.append("Audio=AMR/8000").append("\n");
            bodyBuffer.append("Audio=PCMA/8000").append("\n");
            bodyBuffer.append("AudioBackChannel=" + info.channel).append("\n");

            IntercomLogUtils.e("RingHookEvent", bodyBuffer.toString());
            String body = bodyBuffer.toString();
            ClientManager.getInstance().sendSdpInfo2((short) 0x0102, body);
            IntercomLogUtils.i("RingHookEvent", "eventHandle(): result = " + 0);
        } else {
            IntercomLogUtils.i("RingHookEvent", "initAppInviteHookAckOkSdp()");

            StringBuffer bodyBuffer = new StringBuffer();
            bodyBuffer.append("From=" + info.from).append("\n");
            bodyBuffer.append("To=" + info.to).append("\n");
            bodyBuffer.append("RID=" + info.rid).append("\n");
            bodyBuffer.append("Reason=" + info.reason).append("\n");
            bodyBuffer.append("VideoOpen=" + info.videoOpen).append("\n");
            // The video codec and resolution are fixed; only Reason, VideoOpen and
            // AudioBackChannel come from the event.
            bodyBuffer.append("Video=H264/90000").append("\n");
            bodyBuffer.append("Resolution=VGA").append("\n");
            bodyBuffer.append("AudioBackChannel=" + info.channel).append("\n");
            bodyBuffer.append("Audio=AMR/8000").append("\n");

            IntercomLogUtils.e("RingHookEvent", bodyBuffer.toString());
            String body = bodyBuffer.toString();
            ClientManager.getInstance().sendSdpInfo2((short) 0x0110, body);
            IntercomLogUtils.i("RingHookEvent", "manager eventHandle(): result = " + 0);

            // Stopped only after the reply has been sent, and listeners are notified last, when
            // sendState already reads 6.
            CallManager.getInstance().stopTimerA2();
            CallManager.getInstance().sendState = 0x6;
            for (IntercomListener listener : CallManager.getInstance().listeners) {
                listener.deviceHookSuccess();
            }
        }
    }
}
