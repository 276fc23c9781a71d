/*
 * Holds the logged-in user for the intercom module: saveUser builds a UserBean from a login JSON
 * response and passes it to UserStore, and getInstance reloads the "USER" preference into the
 * static mUserBean. The reload expects Base64 text of a Java-serialized UserBean. The getters read
 * mUserBean and return empty defaults when it is null, so they reflect whatever the most recent
 * getInstance call loaded; reset clears both the field and the store.
 */
package com.telvozo.cloud.intercom.common;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.telvozo.cloud.intercom.entity.Neigh;
import com.telvozo.cloud.intercom.entity.UserBean;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

import app.config.UserStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户的应用层信息（这个对象的属性要能保存在sharedpreferences中）
 */
public class IntercomUser {

    public final static String TAG = "IntercomUser";

    /**
     * Static and replaced on every getInstance call, so all callers share it; it is null until a
     * load succeeds.
     */
    public static UserBean mUserBean;
    /**
     * Holder idiom: INSTANCE is created when the holder class is first initialised, on the first
     * getInstance call.
     */
    private static class SingletonHolder {
        public static IntercomUser INSTANCE = new IntercomUser();
    }

    public static IntercomUser getInstance() {
        // Cleared first so that a missing preference or a failed decode leaves no user, rather
        // than the previously loaded one.
        mUserBean = null;
        try {
            String userJson = UserStore.prefs.getString("USER", "");

            if (!TextUtils.isEmpty(userJson)) {
                // The stored text is decoded to serialized bytes and readObject rebuilds the
                // UserBean; a stream of another type fails the cast, and the catch below logs it
                // and leaves mUserBean null.
                byte[] base64Bytes = Base64.decode(userJson.getBytes(),
                        Base64.DEFAULT);
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                        base64Bytes);
                ObjectInputStream objectInputStream = new ObjectInputStream(
                        byteArrayInputStream);
                mUserBean = (UserBean) objectInputStream
                        .readObject();
            }
        } catch (Exception e) {
            IntercomLogUtils.e("SharedPreferencesModel",
                    "getUser Exception:" + e.getMessage());
        }
        return SingletonHolder.INSTANCE;
    }

    /**
     * 从服务器返回的JSON数据中解析出用户信息并保存
     *
     * @param object 服务器返回只有单个IntercomUser实体的json对象
     */
    public void saveUser(String object, String sid, String pwd, String testType, String loginMark) {
        try {
            JSONObject jsonObject = new JSONObject(object);

            UserBean intercomUser = new UserBean();

            intercomUser.setAccountId(jsonObject.optLong("accountId"));
            intercomUser.setUsername(sid);
            intercomUser.setPassword(pwd);
            // inputPwd is the testType argument followed by the sid, not a value from the
            // response.
            intercomUser.setInputPwd(testType+sid);
            intercomUser.setSessionId(jsonObject.optString("sessionId"));
            intercomUser.setNormalServer(jsonObject.optString("normalServer"));
            intercomUser.setSipServer(jsonObject.optString("sipServer"));
            long login = jsonObject.optLong("loginMark");
            // A positive server loginMark wins; 0, a missing key or a non-numeric value falls back
            // to the loginMark argument.
            intercomUser.setLoginMark(login > 0 ? login+"" : loginMark);
            intercomUser.setLoginStatus(true);
            // elapsedRealtime counts milliseconds since boot, so this timestamp cannot be compared
            // across reboots.
            intercomUser.setLastLoginTime(SystemClock.elapsedRealtime());

            JSONArray bindCallers = jsonObject.optJSONArray("bindCallers");
            // With a missing or empty bindCallers array the user's neigh list stays null.
            if (bindCallers != null && bindCallers.length() > 0) {
                List<Neigh> bindCallersList = new ArrayList<>();
                for (int i = 0; i < bindCallers.length(); i++) {
                    JSONObject bindCallObject = bindCallers.optJSONObject(i);
                    Neigh bindCaller = new Neigh();
                    // The entry's deviceNo value is stored as the neighStructure.
                    bindCaller.setNeighStructure(bindCallObject.optString("deviceNo"));
                    bindCaller.setNeighNo(bindCallObject.optString("neighNo"));
                    bindCallersList.add(bindCaller);
                }
                intercomUser.setNeighList(bindCallersList);
            }
            // mUserBean is not set here; the getters see this user after getInstance reloads it
            // from the store.
            UserStore.saveUser(intercomUser);
        } catch (JSONException e) {
            IntercomLogUtils.e(TAG, "parseUserBean JSONException:" + e.getMessage());
        }
    }

    public void reset() {
        mUserBean = null;
        UserStore.saveUser(null);
    }

    public String getUsername() {
        return mUserBean == null ? "" : mUserBean.getUsername();
    }


    public String getPassword() {
        return mUserBean == null ? "" : mUserBean.getPassword();
    }

    public long getAccountId() {
        return mUserBean == null ? 0 : mUserBean.getAccountId();
    }
    public String getSessionId() {
        return mUserBean == null ? "" : mUserBean.getSessionId();
    }

    /**
     * Returns null, not an empty list, when no user is loaded or no neighbours were bound.
     */
    public List<Neigh> getNeighList() {
        return mUserBean == null ? null : mUserBean.getNeighList();
    }

    /**
     * 设备唯一标识
     */
    public String getLoginMark() {
        return mUserBean == null ? "" : mUserBean.getLoginMark();
    }
}
