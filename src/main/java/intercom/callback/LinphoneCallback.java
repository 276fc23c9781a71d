/*
 * Defines the callback contract for call-state changes: a CallStateListener receives the call, its
 * new state and a message, and CallStateObserver adds no methods of its own.
 */
package intercom.callback;

import com.melrarel.core.LinphoneCall;

public interface LinphoneCallback {

    interface CallStateObserver extends LinphoneCallback.CallStateListener {

    }

    interface CallStateListener extends LinphoneCallback{
        void onCallStateChanged(LinphoneCall call, LinphoneCall.State callState, String message);
    }

}
