/*
 * Callback that only logs the set-token response, success at info level and errors at error level.
 */
package app.net;

import com.telvozo.cloud.intercom.listener.OnResponseListener;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

public final class SetTokenListener implements OnResponseListener {
	
	@Override
	public void onError(String error) {
		IntercomLogUtils.e("HttpPostUtil", "setTokenerror:" + error);
	}

	@Override
	public void onSuccess(String response) {
		IntercomLogUtils.i("HttpPostUtil", "setTokenSuccess:" + response);
	}
}
