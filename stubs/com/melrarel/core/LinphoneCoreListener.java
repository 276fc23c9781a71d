/* Stand-in for the vendor's linphone media core (native, not on Maven Central): its listener. */
package com.melrarel.core;

public interface LinphoneCoreListener {
	void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String message);

	void globalState(LinphoneCore lc, LinphoneCore.GlobalState state, String message);
}
