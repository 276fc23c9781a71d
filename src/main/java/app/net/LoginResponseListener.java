/*
 * Handles the reply to a login request for a wrapped IntercomResponseListener. An empty body, or a
 * JSON code other than 1, is reported as an error. Code 1 reports success, saves the user with the
 * credentials given at construction and HttpPostUtil.sharedKey, starts HeartbeatService and
 * uploads push tokens. The IntercomUser singleton is reset before the code is checked, so any
 * non-empty reply, even a failed one, clears the stored user.
 */
package app.net;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telvozo.cloud.intercom.common.IntercomUser;
import com.telvozo.cloud.intercom.listener.IntercomResponseListener;
import com.telvozo.cloud.intercom.listener.OnResponseListener;
import com.telvozo.cloud.intercom.service.HeartbeatService;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

import lombok.SneakyThrows;

import org.json.JSONObject;

public final class LoginResponseListener implements OnResponseListener {

    /**
     * Reuses the HttpPostUtil tag, so log lines from both classes appear under one tag.
     */
    private static final String TAG = "HttpPostUtil";

    public final IntercomResponseListener listener;
    public final String username, password, loginMark;
    public final Context context;

    public LoginResponseListener(IntercomResponseListener listener, String username, String password, String loginMark, Context context) {
        this.listener = listener;
        this.username = username;
        this.password = password;
        this.loginMark = loginMark;
        this.context = context;
    }

    @Override
    public void onError(String error) {
        IntercomLogUtils.e(TAG, "login onError:" + error);
        listener.onError(error);
    }

    /**
     * SneakyThrows lets a JSONException from malformed text leave without being declared. When
     * HttpPostUtil.readResponse is the caller, that exception is printed there, and the wrapped
     * listener hears neither success nor error.
     */
    @SneakyThrows
    @Override
    public void onSuccess(String responseString) {
        IntercomLogUtils.i(TAG, "login onSuccess response:" + responseString);
        if (TextUtils.isEmpty(responseString)) {
            listener.onError("");
            return;
        }

        final IntercomUser user = IntercomUser.getInstance();
        user.reset();

        JSONObject object;

        object = new JSONObject(responseString);
        // optInt gives 0 when "code" is absent or not numeric. That case falls to default, which
        // passes on the "message" field, or an empty string if it is absent.
        int code = object.optInt("code");
        switch (code) {
            case 2025:
                listener.onError("2025");
                return;
            case 1:
                // The wrapped listener is told of success before saveUser runs, so its callback
                // runs before the user data is stored.
                listener.onSuccess();
                user.saveUser(responseString, username, password, loginMark, HttpPostUtil.sharedKey);

                final Context context = this.context;
                IntercomLogUtils.i(TAG, "startLan");
                Intent hsService = new Intent(context, HeartbeatService.class);
                context.startService(hsService);
                // Runs the token upload on this same thread, so this call returns only after that
                // POST has finished.
                HttpPostUtil.uploadPushTokens(this.context);
                break;
            default:
                listener.onError(object.optString("message"));
                break;
        }
    }
}
