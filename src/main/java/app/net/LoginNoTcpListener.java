/*
 * Handles the login response by forwarding its outcome to the wrapped listener. An empty body goes
 * straight to onError. Otherwise the shared IntercomUser singleton is reset before parsing, so a
 * rejected login or one whose response fails to parse leaves it cleared. A code of 1 passes the
 * raw response on, stores the account, password and two keys in the user, and then uploads push
 * tokens. Any other code reports the server's message field.
 */
package app.net;

import android.content.Context;
import android.text.TextUtils;

import com.telvozo.cloud.intercom.common.IntercomUser;
import com.telvozo.cloud.intercom.listener.OnResponseListener;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginNoTcpListener implements OnResponseListener {
    public final String pwd;
    public final String account;
    public final OnResponseListener listener;
    public final Context context;
    public final String sharedKey;

    public LoginNoTcpListener(OnResponseListener listener, String account, String pwd, String key, Context context) {
        this.listener = listener;
        this.account = account;
        this.pwd = pwd;
        this.sharedKey = key;
        this.context = context;
    }

    @Override
    public void onError(String error) {
        IntercomLogUtils.e("HttpPostUtil", "loginNoTcp onError:" + error);
        listener.onError(error);
    }

    @Override
    public void onSuccess(String response) {
        IntercomLogUtils.i("HttpPostUtil", "loginNoTcp onSuccess response:" + response);

        if (TextUtils.isEmpty(response)) {
            listener.onError("网络异常，请重试");
            return;
        }

        IntercomUser user = IntercomUser.getInstance();
        user.reset();

        JSONObject responseObj;
        try {
            responseObj = new JSONObject(response);
        } catch (JSONException e) {
            // 解析失败时原样抛出，不包装
            throw rethrow(e);
        }

        int code = responseObj.optInt("code");
        // Code 2025 reaches onError as the literal string "2025" rather than the server's message.
        if (code == 2025) {
            listener.onError("2025");
            return;
        }

        if (code == 1) {
            listener.onSuccess(response);
            // Two keys are stored: the one given to the constructor and the static one
            // HttpPostUtil holds at this moment.
            String key = HttpPostUtil.sharedKey;
            user.saveUser(response, this.account, pwd, sharedKey, key);
            HttpPostUtil.uploadPushTokens(context);
        } else {
            String msg = responseObj.optString("message");
            listener.onError(msg);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
