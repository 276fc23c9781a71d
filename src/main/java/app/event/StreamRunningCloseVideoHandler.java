/*
 * Answers a close-video message during a running call: it builds a message from from, to and rid,
 * starts A2 for 10 seconds and sends the message with code 289.
 */
package app.event;

import android.annotation.SuppressLint;

import app.intercom.call.CallManager;
import app.intercom.call.ClientManager;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;
import intercom.event.EventListener;

//收到 RUNNING 状态下的关闭视频消息
public class StreamRunningCloseVideoHandler implements EventListener {

    @SuppressLint("LongLogTag")
    @Override
    public void handleEvent(EventInfo info) {
        IntercomLogUtils.i("StreamRunningCloseVideoEvent", "eventHandle(): event info -> " + info);
        //生成 SDP 数据
        String sdp = CallManager.getInstance().wrapNormalSdp2(info.from,info.to,info.rid);//生成sdp的字符串
        //启动计时器A2，定时时长为10s
        CallManager.getInstance().startTimerA2(10*1000);
        //发送 SDP 数据
        int ret = 0;
        // This is the same sequence as the ringing open-video handler, which sends code 288
        // instead.
        ClientManager.getInstance().sendSdpInfo2((short) 289,sdp);
        IntercomLogUtils.i("StreamRunningCloseVideoEvent", "eventHandle(): result = " + ret);
    }
}
