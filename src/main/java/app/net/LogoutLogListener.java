/*
 * Logout callback that only logs the outcome at error level. Neither method notifies anyone or
 * changes any state.
 */
package app.net;

import com.telvozo.cloud.intercom.listener.OnResponseListener;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

public final class LogoutLogListener implements OnResponseListener {

	public LogoutLogListener() {
	}

	@Override
	public void onSuccess(String response) {
		IntercomLogUtils.e("HttpPostUtil", "logoutSuccess:" + response);
	}

	@Override
	public void onError(String error) {
		IntercomLogUtils.e("HttpPostUtil", "logoutError:" + error);
	}
}
