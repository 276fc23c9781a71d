/*
 * Sends form-encoded HTTP POST requests and hands the reply body to an OnResponseListener.
 * uploadPushTokens gathers up to three non-empty token strings from CallManager and turns each,
 * with a platform number, into a JSON array. It then posts that array with account fields through
 * post. post builds the body, adds the session cookie and an optional Authorization header, writes
 * the body, and on status 200 passes the connection to readResponse, which reads the whole reply
 * into a string. No threads are started here, so each call blocks its caller until the exchange
 * ends.
 */
package app.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

import androidx.annotation.Nullable;

import app.config.ServerUrls;
import app.intercom.call.CallManager;
import app.push.model.PushToken;

import com.telvozo.cloud.intercom.common.IntercomUser;
import com.telvozo.cloud.intercom.listener.OnResponseListener;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import lombok.SneakyThrows;
import norrira.com.cn.net.ServerSetting;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpPostUtil {

    private static final String TAG = "HttpPostUtil";

    /**
     * Public and static, and read by LoginResponseListener when it saves the user; nothing in this
     * class assigns it.
     */
    public static String sharedKey;

    /**
     * Reads one string from the application's manifest meta-data. Any exception, such as from a
     * null context or an absent meta-data bundle, yields an empty string. A key that is simply
     * missing from the bundle yields null from Bundle.getString instead.
     */
    public static String getMetaDataString(@Nullable Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData.getString(key);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Sends nothing if the app key lookup throws, or if all three token strings are null or empty;
     * otherwise it posts once with isAuth true. SneakyThrows lets the checked JSONException from
     * JSONObject.put escape without being declared.
     */
    @SneakyThrows
    public static void uploadPushTokens(Context context) {
        String _appKey;
        try {
            _appKey = AppKeyUtil.getPackageKey(context.getPackageName());
        } catch (Exception e) {
            IntercomLogUtils.e(TAG, "setToken Exception:" + e.getMessage());
            return;
        }
        final String appKey = _appKey;
        IntercomLogUtils.i(TAG, "" + appKey);
        // Passed to post, which only opens a connection when it is given a non-null listener.
        final SetTokenListener setTokenListener = new SetTokenListener();

        String jToken = CallManager.getInstance().resolution;
        String mToken = CallManager.getInstance().audioSetting;
        String pToken = CallManager.getInstance().transferInfo;
        IntercomLogUtils.i(TAG, "jToken:" + jToken);
        List<PushToken> pushTokens = new ArrayList<>();
        // Each non-empty token becomes a PushToken tagged 1, 2 or 3, added in that order, so the
        // JSON array keeps that order. An absent token leaves its entry out: with only mToken set,
        // the array has one entry, with type 2.
        if (jToken != null && !"".equals(jToken)) {
            PushToken pushToken = new PushToken();
            pushToken.type = 1;
            pushToken.token = jToken;
            pushTokens.add(pushToken);
        }
        if (mToken != null && !"".equals(mToken)) {
            PushToken pushToken = new PushToken();
            pushToken.type = 2;
            pushToken.token = mToken;
            pushTokens.add(pushToken);
        }
        if (pToken != null && !"".equals(pToken)) {
            PushToken pushToken = new PushToken();
            pushToken.type = 3;
            pushToken.token = pToken;
            pushTokens.add(pushToken);
        }
        if (pushTokens.size() > 0) {
            Map<String, String> params = new HashMap<>();
            // The parameters sit in a HashMap, so the order of pairs in the encoded body follows
            // hash order, not the order of these put calls.
            params.put("accountId", String.valueOf(IntercomUser.getInstance().getAccountId()));
            params.put("osType", "1");
            params.put("token", "1");
            params.put("appKey", appKey);
            params.put("loginMark", IntercomUser.getInstance().getLoginMark());
            params.put("isThird", "1");
            JSONArray pushTokenArray = new JSONArray();
            for (PushToken pushToken : pushTokens) {
                JSONObject pushTokenObject = new JSONObject();
                pushTokenObject.put("pushPlatform", pushToken.type);
                pushTokenObject.put("token", pushToken.token);
                pushTokenArray.put(pushTokenObject);
            }
            // The whole array travels as its JSON text in one form field, and post URL-encodes it
            // like any other value.
            params.put("pushTokens", pushTokenArray.toString());
            post(ServerUrls.INSTANCE.getSetTokenUrl(), params, setTokenListener, true);
        }

    }

    /**
     * Logs and returns without any network call when listener is null. Otherwise it connects,
     * writes and reads on the calling thread. Every outcome ends in exactly one listener call,
     * unless readResponse finds no stream.
     */
    @SneakyThrows
    public static void post(final String path, final Map<String, String> params,
                            final OnResponseListener listener, boolean isAuth) {
        // Only values are URL-encoded (UTF-8); keys are appended as they are. String.valueOf turns
        // a null value into the text "null". For example, the map {a: "x y"} becomes the body
        // "a=x+y".
        StringBuffer sbParams = new StringBuffer();

        if (params != null && !params.isEmpty()) {

            for (Map.Entry<String, String> entry : params.entrySet()) {

                sbParams.append(entry.getKey()).append("=")

                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8")).append("&");

            }

            // Removes the trailing '&' left by the loop. The non-empty check above keeps an empty
            // map from reaching deleteCharAt(-1), so the body is just empty.
            sbParams.deleteCharAt(sbParams.length() - 1);

        }

        IntercomLogUtils.i(TAG, "url:" + path);
        IntercomLogUtils.i(TAG, "params:" + sbParams.toString());
        if (listener != null) {

            HttpURLConnection conn = null;

            try {
                URL url = new URL(ServerSetting.resolve(path));
                conn = (HttpURLConnection) url.openConnection();
                // The JSESSIONID cookie is sent only once IntercomUser holds a session id.
                if (IntercomUser.getInstance().getSessionId() != null) {
                    conn.setRequestProperty("Cookie", "JSESSIONID=" + IntercomUser.getInstance().getSessionId());
                }
                // The header value is the Base64 of username and password joined with no
                // separator. For example, "ab" and "cd" give "abcd", which encodes as "YWJjZA==".
                // Newlines are removed because Base64.DEFAULT wraps long output.
                if (isAuth) {
                    String code = IntercomUser.getInstance().getUsername() + IntercomUser.getInstance().getPassword();
                    String authInfo = Base64.encodeToString(code.getBytes(), Base64.DEFAULT).replace("\n", "");
                    conn.setRequestProperty("Authorization", authInfo);
                }
                conn.setRequestProperty("Accept-Charset", "UTF-8,*");
                conn.setRequestProperty("Accept-Encoding", "gzip");
                conn.setRequestMethod("POST");

                conn.setConnectTimeout(5000);
                // setDoOutput must be set before getOutputStream, and the body must be written and
                // closed before getResponseCode, which sends the request and waits for the status.
                conn.setDoOutput(true);
                conn.setDoInput(true);
                byte[] entity = sbParams.toString().getBytes();
                OutputStream os = conn.getOutputStream();
                os.write(entity);
                os.close();

                // Only status 200 counts as success. Any other code, other 2xx codes included,
                // reaches onError as the bare number text, for example "404".
                int responseCode = conn.getResponseCode();
                if (responseCode == 200) {
                    readResponse("utf-8", listener, conn);
                } else {
                    listener.onError(String.valueOf(responseCode));
                }
            } catch (Exception e) {

                // Exceptions from building the URL, connecting, writing or reading all land here,
                // including those readResponse rethrows through SneakyThrows. The listener gets
                // the exception's toString.
                e.printStackTrace();
                IntercomLogUtils.e(TAG, "onError:" + e.toString());
                listener.onError(e.toString());

            }
        }
    }

    /**
     * Collects the body in 1 KB reads until end of stream, so the whole reply is held in memory,
     * then decodes it with the given charset name. The stream is wrapped in GZIPInputStream only
     * when the response's Content-Encoding is gzip.
     */
    @SneakyThrows
    public static void readResponse(String encodingType, OnResponseListener listener, HttpURLConnection conn) {
        InputStream is;
        is = conn.getInputStream();
        if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) is = new GZIPInputStream(is);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;

        if (is != null) {
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            String response = new String(baos.toByteArray(), encodingType);

            IntercomLogUtils.e(TAG, "onSuccess:" + response);
            try {
                // Exceptions thrown by the listener's onSuccess are printed and swallowed here.
                // They never reach post's catch, so onError is not called after onSuccess.
                listener.onSuccess(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
