package com.dalretec.eltavex.sdk.common.util;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述: SDK 通用工具（字符串判断、休眠、日志、JSON 取值）.
 */
public class AppUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
    }

    public static void printLog(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static JSONArray getJsonArray(JSONObject object, String name) {
        JSONArray array = object == null ? null : object.optJSONArray(name);
        return array == null ? new JSONArray() : array;
    }

    public static JSONObject getJsonObject(JSONArray array, int index) {
        JSONObject object = array == null ? null : array.optJSONObject(index);
        return object == null ? new JSONObject() : object;
    }

    public static String getJsonStringValue(JSONObject object, String name) {
        return object == null || object.isNull(name) ? "" : object.optString(name, "");
    }

    public static int getJsonIntegerValue(JSONObject object, String name) {
        return object == null ? 0 : object.optInt(name, 0);
    }
}
