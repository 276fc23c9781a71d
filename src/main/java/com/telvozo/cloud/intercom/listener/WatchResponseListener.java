package com.telvozo.cloud.intercom.listener;

import com.telvozo.cloud.intercom.entity.IntercomMonitorBean;

import java.util.List;

public interface WatchResponseListener {
    /**
     * 可监视设备列表
     */
    void onSuccess(List<IntercomMonitorBean> monitorList);

    /**
     * 错误回调
     */
    void onError(String errString);
}
