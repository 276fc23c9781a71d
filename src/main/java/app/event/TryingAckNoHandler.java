/*
 * Handles call replies while trying. A request is answered with code 274, built from from, to and
 * rid. Any other event sets state 7 and queues a 272 send event, without sending the 272 message
 * that the cancel handlers send.
 */
package app.event;

import app.intercom.call.CallManager;
import app.intercom.call.ClientManager;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;
import intercom.event.EventListener;

//收到 TRYING 状态下的呼叫返回消息
public class TryingAckNoHandler implements EventListener{

    @Override
    public void handleEvent(EventInfo info) {
        IntercomLogUtils.i("TryingAckNoEvent", "eventHandle(): event info -> " + info);
        int result = 0;
        if (info.isRequest) {
            String sdp = CallManager.getInstance().wrapNormalSdp2(info.from, info.to, info.rid);     //生成通话控制结果 sdp 的字符串
            ClientManager.getInstance().sendSdpInfo2((short) 274, sdp); //通话控制结果发送
            IntercomLogUtils.i("TryingAckNoEvent", "eventHandle(): result = " + result);

        } else {
            // eventType is not inspected here, so every event that is not a request takes this
            // path.
            CallManager.getInstance().sendState = 7;
            //发送挂机，复用挂机的流程处理释放动作
            CallManager.getInstance().createNewSendEvent2(272);
        }
    }
}
