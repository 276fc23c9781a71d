/*
 * Answers a monitor hook event, whatever isRequest says. It sets sendState to 5 and builds a body
 * of key=value lines. It then starts timer A with 10000 and sends the body as a 0x0102 message.
 */
package app.event;

import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

import app.intercom.call.CallManager;
import app.intercom.call.ClientManager;
import intercom.event.EventListener;

public class MonitorHookHandler implements EventListener {

    @Override
    public void handleEvent(EventInfo info) {
        IntercomLogUtils.i("MonitorHookEvent", "eventHandle(): event info -> "+info);
        CallManager.getInstance().sendState = 0x5;
        StringBuffer bodyBuffer = new StringBuffer();
        bodyBuffer.append("From=" + info.from).append("\n");
        bodyBuffer.append("To=" + info.to).append("\n");
        bodyBuffer.append("RID=" + info.rid).append("\n");
        // Three audio codecs are offered, PCMU included, while RingHookHandler's request lists
        // only AMR and PCMA. Each line ends in a newline, e.g. From=a, To=b, RID=1, then the codec
        // lines.
        bodyBuffer.append("Audio=AMR/8000").append("\n");
        bodyBuffer.append("Audio=PCMA/8000").append("\n");
        bodyBuffer.append("Audio=PCMU/8000").append("\n");
        bodyBuffer.append("AudioBackChannel=" + info.channel).append("\n");
        String body = bodyBuffer.toString();
        IntercomLogUtils.i("MonitorHookEvent", "eventHandle(): sdp = "+body);
        CallManager.getInstance().startTimerA2(10000);
        ClientManager.getInstance().sendSdpInfo2((short) 0x0102, body);
        IntercomLogUtils.i("MonitorHookEvent", "eventHandle(): result = " + 0);
    }
}
