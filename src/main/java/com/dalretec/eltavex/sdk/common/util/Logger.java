package com.dalretec.eltavex.sdk.common.util;

import android.util.Log;

/**
 * 描述: SDK 日志.
 */
public class Logger {

    public static String makeLogTag(String name) {
        return "Eltavex_" + name;
    }

    public static void LOGE(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void LOGD(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
