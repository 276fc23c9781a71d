/*
 * Answers a voice-result message while ringing, but only for deviceType 774: it builds a Key=Value
 * body with addressing fields, the audio back channel and three audio codec lines, then sends it
 * with code 263. Other device types get no reply.
 */
package app.event;

import app.intercom.call.ClientManager;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;
import intercom.event.EventListener;

//收到RING状态下的语音结果消息
public class RingRecordHandler implements EventListener{

    //获取语音结果
    @Override
    public void handleEvent(EventInfo info) {
        IntercomLogUtils.i("RingRecordEvent", "eventHandle(): event info -> " + info);
        int result = 0;
        if(info.deviceType == 774) {
            // Each line ends with a newline, and the Audio key appears three times, once for each
            // codec offered.
            StringBuffer sdp = new StringBuffer();
            sdp.append("From=")
                    .append(info.from)
                    .append("\n")
                    .append("To=")
                    .append(info.to)
                    .append("\n")
                    .append("RID=")
                    .append(info.rid)
                    .append("\n")
                    .append("AudioBackChannel=")
                    .append(info.channel)
                    .append("\n")
                    .append("Audio=AMR/8000")
                    .append("\n")
                    .append("Audio=PCMA/8000")
                    .append("\n")
                    .append("Audio=PCMU/8000")
                    .append("\n");
            // The send and the log after it run only inside the 774 branch.
            ClientManager.getInstance().sendSdpInfo2((short) 263, sdp.toString());
            IntercomLogUtils.i("RingRecordEvent", "eventHandle(): result = " + result);
        }
    }
}
