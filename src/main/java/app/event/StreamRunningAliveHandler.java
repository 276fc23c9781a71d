/*
 * Answers an alive request during a running call: it starts A2 for 10 seconds and replies with
 * code 293, built from from, to and rid. Events that are not requests are only logged.
 */
package app.event;

import app.intercom.call.CallManager;
import app.intercom.call.ClientManager;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;
import intercom.event.EventListener;

public class StreamRunningAliveHandler implements EventListener{

    @Override
    public void handleEvent(EventInfo info) {
        IntercomLogUtils.i("StreamRunningAliveEvent", "eventHandle(): event info -> " + info);

        int result = 0;
        // 收到 RUNNING 状态下的“alive”请求
        if(info.isRequest){
            // 启动计时器A2,设置定时时长为 10S
            CallManager.getInstance().startTimerA2(10 * 1000);
            //生成通话控制结果sdp的字符串
            String sdp = CallManager.getInstance().wrapNormalSdp2(info.from, info.to, info.rid);
            //发送SDP数据
            ClientManager.getInstance().sendSdpInfo2((short) 293, sdp);
            IntercomLogUtils.i("StreamRunningAliveEvent", "eventHandle(): result = " + result);
        }
    }
}
