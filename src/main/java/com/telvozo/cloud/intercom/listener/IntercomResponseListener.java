package com.telvozo.cloud.intercom.listener;

public interface IntercomResponseListener {
    /**
     * 成功回调
     */
    void onSuccess();

    /**
     * 错误回调
     */
    void onError(String errString);
}
