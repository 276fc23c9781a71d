/*
 * Handles code 272 at stage 4 by branching on eventType. Type 4 sets sendState to 7 and queues
 * event 272. Type 9 starts the stream, opens video, starts a 15000 heartbeat, queues event 293 and
 * then reports reconnect result 1. Any other type does nothing.
 */
package app.event;

import intercom.text.IntercomStrings;
import intercom.event.EventListener;
import app.intercom.call.CallManager;
import app.intercom.call.ClientManager;
import com.telvozo.cloud.intercom.entity.EventInfo;

/**
 * 协商阶段 MonitorAckOkEvent 无状态处理类
 */

public class MonitorAckOkEventHandler implements EventListener {
    @Override
    public void handleEvent(EventInfo eventInfo) {
        IntercomStrings.logInfo("eventHandle(): event info -> ", eventInfo, "MonitorAckOkEvent");

        switch (eventInfo.eventType) {
            case 4: {
                CallManager.getInstance().sendState = 7;
                CallManager.getInstance().createNewSendEvent2(272);
                break;
            }
            // Here startConnect2 gets code 0 and a null description, unlike the idle handlers,
            // which pass a built description.
            case 9: {
                // 运行流媒体
                ClientManager.getInstance().startConnect2((short) 0, null);
                
                // 打开视频
                ClientManager.getInstance().openVideo();
                
                // 启动心跳定时器，间隔15s
                CallManager.getInstance().startHeartBeatTimer2(15000);
                // Event 293 is queued only after the heartbeat timer has started, and reconnect
                // success is reported last.
                CallManager.getInstance().createNewSendEvent2(293);
                CallManager.getInstance().notifyReconnectAck(1);
                break;
            }
        }
    }
}
