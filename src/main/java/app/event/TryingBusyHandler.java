/*
 * Handles a busy signal for an outgoing call. A request is answered with a 0x0111 message and
 * starts timer B with 90000. A response reports result code 5 by eventType, or hands on a transfer
 * target, then sets sendState to 7 and queues a 0x0110 send event.
 */
package app.event;

import android.text.TextUtils;

import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

import app.intercom.call.CallManager;
import app.intercom.call.ClientManager;
import intercom.event.EventListener;

/**
 * 呼叫方(APP或监视)，收到报忙
 */
public class TryingBusyHandler implements EventListener {

    @Override
    public void handleEvent(EventInfo info) {
        IntercomLogUtils.i("TryingBusyEvent", "eventHandle(): event info -> "+info);
        if (info.isRequest) {
            String body = CallManager.getInstance().wrapNormalSdp2(info.from, info.to, info.rid);
            ClientManager.getInstance().sendSdpInfo2((short) 0x0111, body);
            IntercomLogUtils.i("TryingBusyEvent", "eventHandle(): result = " + 0);
            CallManager.getInstance().startTimerB2(90000);
        } else {

            if (info.eventType == 2) {
                IntercomLogUtils.i("TryingBusyEvent", "eventHandle(): app call busy");
                // equals is called on the literal, so a null reason falls to the else branch and
                // reports busy. With reason 12 or 13 and an empty transfer, nothing is reported to
                // the app, but sendState and the 0x0110 event below still apply.
                if( "12".equals( info.reason)  || "13".equals( info.reason) ) {
                    if( !TextUtils.isEmpty( info.transfer)) {
                        CallManager.getInstance().notifyTransferCall(info.transfer);
                    }
                } else {
                    CallManager.getInstance().notifyAppCallSuccess(5);
                }
            }else if (info.eventType == 3) {
                //与监视对方，处于忙线状态
                CallManager.getInstance().notifyMonitorSuccess(5, CallManager.getInstance().monitorHookSupport, CallManager.getInstance().videoDeviceEnabled);
            } else if (info.eventType == 12) {
                CallManager.getInstance().notifyMonitorSuccess(5,  CallManager.getInstance().monitorHookSupport, CallManager.getInstance().videoDeviceEnabled );
            }
            CallManager.getInstance().sendState = 7;
            CallManager.getInstance().createNewSendEvent2(0x0110);
        }
    }
}
