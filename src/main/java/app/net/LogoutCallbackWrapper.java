/*
 * Adapts a logout callback to an IntercomResponseListener, dropping the response body on success
 * and logging both outcomes at error level. A null listener is allowed, and then only the logging
 * happens.
 */
package app.net;

import com.telvozo.cloud.intercom.listener.IntercomResponseListener;
import com.telvozo.cloud.intercom.listener.OnResponseListener;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

public final class LogoutCallbackWrapper implements OnResponseListener {

	public final IntercomResponseListener listener;

	public LogoutCallbackWrapper(IntercomResponseListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(String response) {
		if (listener != null) {
			listener.onSuccess();
		}
		IntercomLogUtils.e("HttpPostUtil", "logoutSuccess:" + response);
	}

	@Override
	public void onError(String error) {
		if (listener != null) {
			listener.onError(error);
		}
		IntercomLogUtils.e("HttpPostUtil", "logoutError:" + error);
	}
}
