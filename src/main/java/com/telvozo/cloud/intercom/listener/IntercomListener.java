package com.telvozo.cloud.intercom.listener;

import com.telvozo.cloud.intercom.entity.EventInfo;

public interface IntercomListener {
    /**
     * 室内机挂断原因: 接听超时
     * 室内机挂断原因: 处于待机状态时挂断(挂断按钮)
     * 室内机挂断原因: 室内机断网，监听超时
     * 室内机挂断原因: 睡眠状态
     * 室内机挂断原因: 用户禁止接听电话
     * 室内机挂断原因: 监听超时
     *
     * @param reasonCode 挂断原因
     */
    void rcvHangUp(int reasonCode);

    /**
     * 被叫响应
     *
     * @param statusCode 响应状态
     */
    void answerAck(int statusCode);

    /**
     * Tutk返回信息
     *
     * @param netState 网络状态
     */
    void networkErr(int netState);

    /**
     * 监视成功
     *
     * @param openedStatus 视频开启状态
     */
    @Deprecated
    void monitorSuccess(int openedStatus);

    /**
     * 监视成功
     *
     * @param openedStatus 视频开启状态
     */
    void monitorSuccess(int openedStatus, boolean audioOpened, boolean videoOpened);

    /**
     * APP主动呼叫成功才会回调，待机、门口机呼叫APP不会回调
     */
    void appCallSuccess(int timeoutTime);

    /**
     * 呼叫成功
     *
     * @param eventInfo 通话信息
     */
    void deviceCallSuccess(EventInfo eventInfo);

    /**
     * 主叫方收到被叫方取下话机通知,可开启局域网
     */
    void deviceHookSuccess();

    //摘机状态通知
    void rcvHookNotify(String hookStatus);

    //开关门响应
    void openAck(int doorStatus);

    /**
     * tutk收到第一帧视频，表示有视频画面
     */
    void rcvFirstVideo();

    /**
     * tutk收到第一帧视频，表示视频画面已显示
     */
    void playFirstVideo();

    //打开视频通道
    void openVideoAck(int videoStatus);

    //关闭视频通道
    void closeVideoAck(int videoStatus);

    /**
     * 摄像头离线 置为废弃 监听超时或网络不好导致看不了监视视频,可使用networkErr传回的异常码处理
     */
    @Deprecated
    void cameraOffline();

    //留言
    void leaveWordAck(int leaveWordStatus);

    //转接
    void transferCall(String reasonPid);

    //挂断原因响应
    void hangupReasonAck(String deviceHangUpPid);

    //切换住宅
    void houseChangeAck(byte[] request);

    //外网登录
    void wanLoginoutAck();

    //tutk返回信息
    void netStateAck();

    //网络状况不好
    void networkBadAck();

    //视频停止
    void videoStopAck();

    void reconnectAck(int reconnectStatus);

    /**
     * 异常
     */
    void onError(String errString);
}
