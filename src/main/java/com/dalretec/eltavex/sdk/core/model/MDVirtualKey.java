/*
 * Holds one virtual lock key and builds these keys from a server JSON response, filtered to a
 * single user. parseKeyList fills the fields that getID2 later reads, so a second identifier can
 * be derived only after id and time are set. getID2 and getDBKey both rely on native code: one
 * computes the identifier bytes, the other a padding length.
 */
package com.dalretec.eltavex.sdk.core.model;

import com.dalretec.eltavex.sdk.common.util.AppUtil;
import com.dalretec.eltavex.sdk.core.protocol.MDNativeKeyUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述: 虚拟钥匙对象.
 */
public class MDVirtualKey implements Serializable {
    public static final String TAG = "MDVirtualKey";
    private static final long serialVersionUID = 8933115158454682238L;
    public static final int BLE_TYPE_NONE = 0;
    public static final int BLE_TYPE_NRF = 2;
    public static final int BLE_TYPE_CSR = 3;
    public static final int BLE_TYPE_CJ = 4;
    public boolean isChecked;
    public String address;
    public String appPackage;
    public String appKey;
    public String name;
    /**
     * The User defined open_password.
     */
    public String open_password2;
    /**
     * The server_ssid.
     */
    public String server_ssid;
    /**
     * The server_id.
     */
    public String server_id;
    public String dataPassword;
    public String id2;
    /**
     * The time.
     */
    public String time;
    /**
     * The id.
     */
    public String id;

    /**
     * 描述： key type.
     * 2|nrf 3|csr 4|cj 0|none.
     */
    public int type;
    public boolean invalid = false;

    public boolean openNoPassword = true;

    public String userId;

    public String community;


    /**
     * Only entries in the "bizobj" array whose user_id equals userId are kept. userId must be
     * non-null, because equals is called on it. An empty result list is returned when nothing
     * matches.
     */
    public static List<MDVirtualKey> parseKeyList(String userId, JSONObject jsonObject) {
        List<MDVirtualKey> list = new ArrayList<>();
        JSONArray jsonArray = AppUtil.getJsonArray(jsonObject, "bizobj");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = AppUtil.getJsonObject(jsonArray, i);
            if (userId.equals(AppUtil.getJsonStringValue(object, "user_id"))) {
                MDVirtualKey mdVirtualKey = new MDVirtualKey();
                mdVirtualKey.id = AppUtil.getJsonStringValue(object, "serial_num");
                mdVirtualKey.time = AppUtil.getJsonStringValue(object, "validity");
                mdVirtualKey.server_ssid = AppUtil.getJsonStringValue(object, "ssid");
                mdVirtualKey.server_id = AppUtil.getJsonStringValue(object, "lock_validity");
                mdVirtualKey.dataPassword = AppUtil.getJsonStringValue(object, "private_key");
                mdVirtualKey.id2 = AppUtil.getJsonStringValue(object, "serial_nums");
                mdVirtualKey.address = AppUtil.getJsonStringValue(object, "mac");
                mdVirtualKey.open_password2 = AppUtil.getJsonStringValue(object, "open_pwd");
                mdVirtualKey.name = AppUtil.getJsonStringValue(object, "lock_name");
                mdVirtualKey.type = AppUtil.getJsonIntegerValue(object, "key_type");
                // Only a status of exactly 1 marks the key invalid; any other value, such as 0,
                // leaves it false.
                mdVirtualKey.invalid = AppUtil.getJsonIntegerValue(object, "status") == 1;
                list.add(mdVirtualKey);
            }
        }
        return list;
    }

    /**
     * Returns an empty string unless id and time are each exactly 8 characters and the native call
     * returns bytes. The bytes are decoded with the platform default charset.
     */
    public String getID2() {
        if (AppUtil.isNotEmpty(id) && id.length() == 8
                && AppUtil.isNotEmpty(time) && time.length() == 8) {
            byte[] nativeID2 = getNativeID2(id, time);
            if (nativeID2 != null) {
                return new String(nativeID2);
            }
        }
        return "";
    }

    private native byte[] getNativeID2(String id, String time);

    /**
     * Appends as many '0' characters as the native call returns, for example id "A1" with a count
     * of 3 gives "A1000". A negative count, or one longer than the constant, makes substring
     * throw.
     */
    public static String getDBKey(String id){
        String extra = "0000000000000000000000000000000000000000000000000";
        int part = MDNativeKeyUtil.getDBKey(id);
        return id + extra.substring(0,part);
    }

}
