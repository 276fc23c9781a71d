/*
 * Callback pair that reports either a string result or an error message.
 */
package com.telvozo.cloud.intercom.listener;

public interface OnResponseListener {
    /**
     * 成功回调
     */
    void onSuccess(String result);

    /**
     * 错误回调
     */
    void onError(String errString);
}
