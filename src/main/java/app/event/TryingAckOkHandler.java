/*
 * Handles a successful answer to an outgoing call or monitor request. info.eventType picks the
 * sendState (2 for device and app calls, 3 for monitor, 4 for media play) and the notification to
 * send. After the branch, every event, including unlisted types, starts the rate timer with 5000
 * and the heartbeat timer with 15000, and queues a 0x0125 send event.
 */
package app.event;

import android.text.TextUtils;

import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.listener.IntercomListener;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

import app.intercom.call.CallManager;
import app.intercom.call.ClientManager;
import intercom.event.EventListener;

/**
 * 连接成功，开启心跳保持定时器
 */
public class TryingAckOkHandler implements EventListener {

    @Override
    public void handleEvent(EventInfo info) {
        IntercomLogUtils.i("TryingAckOkEvent", "eventHandle(): event info -> "+info);
        if (info.eventType == 1) {
            IntercomLogUtils.i("TryingAckOkEvent", "eventHandle(): device call success");
            CallManager.getInstance().sendState = 0x2;
            // cameraOnline is filled from videoDeviceEnabled before info is handed to the
            // listeners, so they see the camera state.
            info.cameraOnline = CallManager.getInstance().videoDeviceEnabled;
            for (IntercomListener listener : CallManager.getInstance().listeners) {
                listener.deviceCallSuccess(info);
            }
        } else if (info.eventType == 2) {
            IntercomLogUtils.i("TryingAckOkEvent", "eventHandle(): app call success");
            CallManager.getInstance().sendState = 0x2;
            info.cameraOnline = CallManager.getInstance().videoDeviceEnabled;
            // Result code 1 marks success; TryingBusyHandler sends the same notifications with 5.
            CallManager.getInstance().notifyAppCallSuccess(1);
        } else if (info.eventType == 3) {
            IntercomLogUtils.i("TryingAckOkEvent", "eventHandle(): monitor success");
            CallManager.getInstance().sendState = 0x3;
            CallManager.getInstance().notifyMonitorSuccess(1, CallManager.getInstance().monitorHookSupport, CallManager.getInstance().videoDeviceEnabled);
        } else if (info.eventType == 12) {
            IntercomLogUtils.i("TryingAckOkEvent", "eventHandle(): play media");
            CallManager.getInstance().sendState = 0x4;
            CallManager.getInstance().notifyMonitorSuccess(1, CallManager.getInstance().monitorHookSupport, CallManager.getInstance().videoDeviceEnabled);
            // Video is always opened here; audio is opened only when the answer carried a
            // non-empty audio field.
            ClientManager.getInstance().openVideo();
            if (!TextUtils.isEmpty(info.audio)) {
                //触发一次开启对讲音频
                ClientManager.getInstance().openAudio(false);
            }
        }
        IntercomLogUtils.i("TryingAckOkEvent", "eventHandle(): send heart beat");
        // This runs after the branch, so even an eventType other than 1, 2, 3 or 12 starts the
        // timers and the 0x0125 event.
        CallManager.getInstance().startRateTimer2(5000);
        CallManager.getInstance().startHeartBeatTimer2(15000);
        CallManager.getInstance().createNewSendEvent2(0x0125);
    }
}
