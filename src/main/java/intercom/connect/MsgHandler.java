/*
 * Main-thread Handler that passes WAN push and logout messages from ConnectWan on to every
 * listener registered with CallManager.
 */
package intercom.connect;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telvozo.cloud.intercom.listener.IntercomListener;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

import app.intercom.call.CallManager;
import intercom.text.IntercomStrings;

public class MsgHandler extends Handler {
    public MsgHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        IntercomLogUtils.v("MsgHandler", IntercomStrings.newStringBuilder("handleMessage msg.what：").append(msg.what).toString());
        // The codes match those ConnectWan posts: 1 carries push bytes in obj, and 3 carries a
        // logout cause in arg1.
        switch (msg.what) {
            case 1:
                IntercomLogUtils.v("MsgHandler", "msg.what = rcv_data_wan_msg_push");
                byte[] pushMsg = (byte[]) msg.obj;
                // Each listener receives the same push byte array.
                for (IntercomListener intercomListener : CallManager.getInstance().listeners) {
                    intercomListener.houseChangeAck(pushMsg);
                }
                break;

            case 3:
                IntercomLogUtils.v("MsgHandler", "msg.what = rcv_data_wan_logout");
                // The cause code is only logged; wanLoginoutAck is called without it.
                int causeType = msg.arg1;
                IntercomLogUtils.i("MsgHandler", "USER_EXIT_CAUSE type = " + causeType);
                for (IntercomListener intercomListener : CallManager.getInstance().listeners) {
                    intercomListener.wanLoginoutAck();
                }
                break;
            default:
                break;
        }
    }
}
