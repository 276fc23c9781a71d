/*
 * Wraps Toast in short and long variants; the resource-id overloads resolve the string and then
 * delegate to the text versions.
 */
package com.eltavex.sdk.demo;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class UiKitUtil {

    public static void showShortToast(Context context, int msgResId) {
        String msg = context.getString(msgResId);
        showShortToast(context, msg);
    }

    public static void showShortToast(Context context, CharSequence msg) {
        // Null or empty text shows no toast at all.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }


    public static void showLongToast(Context context, int msgResId) {
        String msg = context.getString(msgResId);
        showLongToast(context, msg);
    }

    public static void showLongToast(Context context, CharSequence msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }

}
