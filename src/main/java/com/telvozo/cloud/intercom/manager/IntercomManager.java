/*
 * Exposes the intercom SDK as static entry points that forward to shared singletons. ClientManager
 * handles the connection and media, CallManager holds the call state machine and per-call fields,
 * TimerManager handles timers, and HttpPostUtil sends account requests. initIntercom sets up the
 * connection layer, server host, call and timer managers and preference storage. Call actions are
 * queued in CallManager as integer event codes. A sendState of 0 is the only state that lets a
 * call start, and a nonzero one is required to terminate. Account methods build form maps from
 * IntercomUser state and post them with listener wrappers that receive the replies.
 */
package com.telvozo.cloud.intercom.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvozo.cloud.intercom.common.IntercomDeviceType;
import com.telvozo.cloud.intercom.common.IntercomUser;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.listener.IntercomListener;
import com.telvozo.cloud.intercom.listener.IntercomResponseListener;
import com.telvozo.cloud.intercom.listener.OnResponseListener;
import com.telvozo.cloud.intercom.listener.WatchResponseListener;
import com.telvozo.cloud.intercom.service.HeartbeatService;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;
import com.melrarel.core.LinphoneCoreFactory;
import com.tutk.IOTC.IOTCAPIs;

import java.util.HashMap;
import java.util.Map;

import app.intercom.call.CallManager;
import app.intercom.call.ClientManager;
import app.intercom.call.TimerManager;
import app.config.ServerUrls;
import app.config.UserStore;
import app.net.HttpPostUtil;
import app.net.LoginNoTcpListener;
import app.net.LoginResponseListener;
import app.net.LogoutCallbackWrapper;
import app.net.LogoutLogListener;
import app.intercom.sdk.core.net.PasswordHasher;
import app.net.PushPidValidator;
import app.net.WatchListListener;

import org.json.JSONObject;

/**
 * 对讲sdk接口
 */
public class IntercomManager {

    /**
     * Log tag shared by the call and connection methods; the account request methods log under
     * "HttpPostUtil" instead.
     */
    public static final String TAG = "IntercomManager";

    /**
     * 初始化对讲，使用默认域名
     *
     * @param context 上下文对象
     */
    public static void initIntercom(Context context) {
        IntercomLogUtils.d(TAG, "initIntercom()");
        // Delegates to the two-argument overload, so both entry points go through the same
        // initialization order.
        initIntercom(context, "rd.iot.cloud.example");
    }

    /**
     * 初始化对讲，使用自定义域名
     *
     * @param context        上下文对象
     * @param serverAddress: 账号体系服务器地址
     */
    public static void initIntercom(Context context, @NonNull String serverAddress) {
        IntercomLogUtils.d(TAG, "initIntercom() serverAddress:" + serverAddress);
        // Connection setup runs first; deInitIntercom later undoes it through deInitIOTCAV2.
        ClientManager.getInstance().initIOTCAV2(context);
        // The host is stored on the ServerUrls singleton, which later supplies the login, logout
        // and watch list URLs.
        ServerUrls.Holder.INSTANCE.setHost(serverAddress);
        CallManager.getInstance().init(context);
        TimerManager.getInstance().init2(context);
        // Opens the "TelvozoSDK" preferences with mode 0, which is Context.MODE_PRIVATE. In one
        // expression it stores both the preferences and an editor made from that same instance on
        // UserStore.
        UserStore.prefsEditor = (UserStore.prefs = context.getSharedPreferences("TelvozoSDK", 0)).edit();
    }

    /**
     * 反初始化Intercom
     */
    public static void deInitIntercom(Context context) {
        IntercomLogUtils.d(TAG, "deInitIntercom()");
//        反初始化TimerManager
        TimerManager.getInstance().release2();

        // Timers are released before the connection layer is shut down; CallManager state and the
        // stored preferences are not touched here.
        ClientManager.getInstance().deInitIOTCAV2();
    }

    /**
     * 添加通讯拓展接口后对消息进行反馈处理
     *
     * @param listener 监听器
     */
    public static void addListener(IntercomListener listener) {
        IntercomLogUtils.d(TAG, "addListener()");
        // The listener is handed to CallManager; this class keeps no reference of its own.
        CallManager.getInstance().addListener2(listener);
    }

    /**
     * 移除通讯拓展接口后对消息进行反馈处理
     *
     * @param listener 监听器
     */
    public static void removeListener(IntercomListener listener) {
        IntercomLogUtils.d(TAG, "removeListener()");
        CallManager.getInstance().removeListener2(listener);
    }

    /**
     * 建立对讲连接
     *
     * @param sn 设备sn
     * @return 连接结果
     */
    public static int connectIntercom(String sn) {
        IntercomLogUtils.d(TAG, "connectIntercom() uid:" + sn);
        // Returns ClientManager's result code unchanged; reconnectIntercom also calls this but
        // ignores the code.
        return ClientManager.getInstance().connectIOTCAV2(sn);
    }

    /**
     * 断开对讲连接
     */
    public static void disConnectIntercom() {
        IntercomLogUtils.d(TAG, "disConnectIntercom()");
        ClientManager.getInstance().disconnectIOTCAV2();
    }

    /**
     * 启动监听：发送监听请求
     *
     * @param eventInfo 通话信息
     * @return 是否启动成功
     */
    public static boolean startMonitor(EventInfo eventInfo) {
        IntercomLogUtils.d(TAG, "startMonitor()");
        // The event is queued only when initCall2 accepts setup for the same code; on false
        // nothing is sent. startPlay, invite and appInvite follow the same pattern, each with its
        // own matching code.
        if (CallManager.getInstance().initCall2(257, eventInfo)) {
            CallManager.getInstance().createNewSendEvent2(257);
            return true;
        }
        return false;
    }

    /**
     * 启动呼叫：发送呼叫请求
     *
     * @param eventInfo 通话信息
     * @return 是否启动成功
     */
    public static boolean startCall(EventInfo eventInfo) {
        // sendState is read once, and only 0 forwards to invite; any other state returns false
        // without touching CallManager.
        int state = CallManager.getInstance().sendState;
        IntercomLogUtils.d(TAG, "startCall() state:" + state);
        if (state == 0) {
            return invite(eventInfo);
        }
        return false;
    }

    /**
     * 空闲状态下由APP发起呼叫
     *
     * @param eventInfo 通话信息
     * @return 是否启动成功
     */
    public static boolean startCallManager(EventInfo eventInfo) {
        // Same sendState gate as startCall, but routes to appInvite instead of invite.
        int state = CallManager.getInstance().sendState;
        IntercomLogUtils.d(TAG, "startCallManager() state:" + state);
        if (state == 0) {
            return appInvite(eventInfo);
        }
        return false;
    }


    /*********************APP发起动作********************/

    /**
     * 启动播放
     *
     * @param eventInfo 通话信息
     * @return 是否启动成功
     */
    public static boolean startPlay(EventInfo eventInfo) {
        // No sendState gate here, unlike startCall; whether playback begins rests only on
        // initCall2.
        if (CallManager.getInstance().initCall2(295, eventInfo)) {
            CallManager.getInstance().createNewSendEvent2(295);
            return true;
        }
        return false;
    }

    /**
     * 发起呼叫
     *
     * @param eventInfo 通话信息
     * @return 是否启动成功
     */
    public static boolean invite(EventInfo eventInfo) {
        IntercomLogUtils.d(TAG, "invite()");
        // invite itself checks no sendState; that gate exists only in startCall, so a direct call
        // skips it.
        if (CallManager.getInstance().initCall2(256, eventInfo)) {
            CallManager.getInstance().createNewSendEvent2(256);
            return true;
        }
        return false;
    }

    /**
     * APP主动呼叫APP
     *
     * @param eventInfo 通话信息
     * @return 是否启动成功
     */
    public static boolean appInvite(EventInfo eventInfo) {
        IntercomLogUtils.d(TAG, "appInvite()");
        if (CallManager.getInstance().initCall2(262, eventInfo)) {
            CallManager.getInstance().createNewSendEvent2(262);
            return true;
        }
        return false;
    }

    /**
     * APP方接听请求  对应Call状态机，其它状态下进行操作状态无效
     */
    public static void answerCall() {
        IntercomLogUtils.d(TAG, "answerCall()");
        // Unlike terminateCall, no sendState check happens before this event is queued.
        CallManager.getInstance().createNewSendEvent2(258);
    }

    /**
     * 打开APP端麦克风和扬声器开关
     */
    public static void openAudioCall() {
        IntercomLogUtils.d(TAG, "openAudioCall() -- openAudioLabialSound");
        // Always passes true; this class has no matching call that passes false.
        ClientManager.getInstance().openAudio(true);
    }

    /**
     * 打开APP端摄像头
     */
    public static void openVideoCall() {
        IntercomLogUtils.d(TAG, "openVideoCall() -- openVideoLabialSound");
        ClientManager.getInstance().openVideo();
    }

    /**
     * 结束呼叫，对应Call状态机，其它状态下进行操作状态无效 - 带结束原因
     */
    public static void terminateCall(int endRecordStatus) {
        int state = CallManager.getInstance().sendState;
        IntercomLogUtils.d(TAG, "terminateCall() state:" + state + " reason:" + endRecordStatus);
        // With sendState at 0, terminating does nothing. Otherwise the reason code travels with
        // the event through createNewSendEventWithFlag.
        if (state != 0) {
            CallManager.getInstance().createNewSendEventWithFlag(261, endRecordStatus);
        }
    }

    /**
     * 结束呼叫，对应Call状态机，其它状态下进行操作状态无效 - 不带结束原因
     */
    @Deprecated
    public static void terminateCall() {
        int state = CallManager.getInstance().sendState;
        IntercomLogUtils.d(TAG, "terminateCall() state:" + state);
        // Same gate as the overload above, but no reason flag is sent.
        if (state != 0) {
            CallManager.getInstance().createNewSendEvent2(261);
        }
    }

    /**
     * 关闭本地音视频
     */
    public static void closeMedia() {
        IntercomLogUtils.d(TAG, "closeMedia()");
        ClientManager.getInstance().closeMedia2();
    }

    /**
     * 对应Call状态机，其它状态下进行操作状态无效
     *
     * @param isOpen 是否开启视频
     */
    public static void videoChange(boolean isOpen) {
        IntercomLogUtils.d(TAG, "videoChange() isOpen:" + isOpen);
        // Each boolean value maps to one fixed event code, and no extra data goes with it.
        if (isOpen) {
            CallManager.getInstance().createNewSendEvent2(288);
        } else {
            CallManager.getInstance().createNewSendEvent2(289);
        }
    }

    /**
     * 开锁
     */
    public static void openDoor() {
        IntercomLogUtils.d(TAG, "openDoor()");
        CallManager.getInstance().createNewSendEvent2(290);
    }

    /**
     * 留言
     */
    public static void leaveWord() {
        IntercomLogUtils.d(TAG, "leaveWord()");
        CallManager.getInstance().createNewSendEvent2(263);
    }


    /*************************设备响应******************/

    /**
     * 收到挂断：当前呼叫未空闲时按收到挂断事件处理
     *
     * @param callId Call流程中的回调有返回callId
     */
    public static void rcvHangUp(String callId) {
        IntercomLogUtils.d(TAG, "rcvHangUp() callId:" + callId);
        // The argument is compared with CallManager's current callId, so a hangup for another call
        // is ignored. A null callId throws NullPointerException here.
        if (callId.equals(CallManager.getInstance().callId)) {
            int state = CallManager.getInstance().sendState;
            IntercomLogUtils.d(TAG, "rcvHangUp() state:" + state);
            // An idle state also drops the hangup, so a repeated hangup after the call has ended
            // has no effect.
            if (state != 0) {
                String toAddress = CallManager.getInstance().toAddress;
                String fromAddress = CallManager.getInstance().fromAddress;
                // Builds a message from the current call's stored to and from addresses, with null
                // as the third argument, and feeds it in as a received event. The length passed is
                // the byte count of the same default-charset encoding.
                String sdp = CallManager.getInstance().wrapNormalSdp2(toAddress, fromAddress, null);
                CallManager.getInstance().createNewRcvEvent2(261, sdp.getBytes(), sdp.getBytes().length);
            }
        }
    }

    /**
     * 重新建立对讲连接并重启监视
     *
     * @return 0
     */
    public static int reconnectIntercom() {
        IntercomLogUtils.d(TAG, "reconnectIntercom()");
        // The old connection is dropped before reconnecting to the sn stored in CallManager. Local
        // media is then closed, and only after that is the restart event queued. The method
        // returns 0 whatever connectIntercom reports.
        disConnectIntercom();
        connectIntercom(CallManager.getInstance().sn);
        closeMedia();
        CallManager.getInstance().createNewSendEvent2(260);
        return 0;
    }


    /*************************用户相关******************/

    /**
     * 租户登录
     *
     * @param userName         用户名(手机号)
     * @param responseListener 回调
     */
    public static void login(Context context, String userName, IntercomResponseListener responseListener) {
        Map<String, String> requestData = new HashMap<>();
        requestData.put("userName", userName);

        String clientId = HttpPostUtil.getMetaDataString(context, "CLIENT_ID");
        String clientSecret = HttpPostUtil.getMetaDataString(context, "CLIENT_SECRET");
        // The password sent is PasswordHasher's hash of clientId followed by the user name. For
        // clientId "abc" and user "123", the hash input is "abc123". The logs print clientId but
        // mask the secret and the password.
        String password = PasswordHasher.hash(clientId + userName);
        IntercomLogUtils.i("HttpPostUtil", "clientId:" + clientId);
        IntercomLogUtils.i("HttpPostUtil", "clientSecret:***");
        IntercomLogUtils.i("HttpPostUtil", "password:***");

        requestData.put("password", password);
        requestData.put("projectNum", "InC-1801");
        requestData.put("osType", "1");
        requestData.put("osVersion", Build.VERSION.RELEASE);
        requestData.put("clientId", clientId);
        requestData.put("clientSecret", clientSecret);

        IntercomUser user = IntercomUser.getInstance();
        // A user name matching the stored one makes this an automatic login: the stored login mark
        // is sent and also copied to HttpPostUtil.sharedKey. Otherwise no loginMark key is sent. A
        // null userName throws NullPointerException at this equals call.
        if (userName.equals(user.getUsername())) {
            String sharedKey = user.getLoginMark();
            HttpPostUtil.sharedKey = sharedKey;
            //登录账号与本地账号一致时发送本地登录标记
            requestData.put("loginMark", sharedKey);
            //自动登录标记 1：自动 0：手动
            requestData.put("autoLogin", "1");
        } else {
            requestData.put("autoLogin", "0");
        }
        LoginResponseListener listener = new LoginResponseListener(responseListener, userName, password, clientId, context);
        // Login passes false as the final post flag, while logout and getWatchList pass true.
        HttpPostUtil.post(ServerUrls.Holder.INSTANCE.getLoginUrl(), requestData, listener, false);
    }


    /**
     * 租户无tcp登录
     *
     * @param phoneNumber      用户名（手机号）
     */
    public static void loginNoTcp(@Nullable Context context, @Nullable String phoneNumber, @Nullable OnResponseListener responseListener) {
        Map<String, String> requestData = new HashMap<>();
        requestData.put("userName", phoneNumber);

        String clientId = HttpPostUtil.getMetaDataString(context, "CLIENT_ID");
        String clientSecret = HttpPostUtil.getMetaDataString(context, "CLIENT_SECRET");
        // Same request as login, but the reply goes to LoginNoTcpListener. If phoneNumber is null,
        // string concatenation makes the hash input clientId followed by "null".
        String password = PasswordHasher.hash(clientId + phoneNumber);
        IntercomLogUtils.i("HttpPostUtil", "clientId:" + clientId);
        IntercomLogUtils.i("HttpPostUtil", "clientSecret:***");
        IntercomLogUtils.i("HttpPostUtil", "password:***");

        requestData.put("password", password);
        requestData.put("projectNum", "InC-1801");
        requestData.put("osType", "1");
        requestData.put("osVersion", Build.VERSION.RELEASE);
        requestData.put("clientId", clientId);
        requestData.put("clientSecret", clientSecret);

        IntercomUser user = IntercomUser.getInstance();
        // Unlike login, a null phoneNumber is tolerated: it is sent as a null userName and takes
        // the manual path, with autoLogin set to "0".
        if (phoneNumber != null && phoneNumber.equals(user.getUsername())) {
            String sharedKey = user.getLoginMark();
            HttpPostUtil.sharedKey = sharedKey;
            //登录账号与本地账号一致时发送本地登录标记
            requestData.put("loginMark", sharedKey);
            //自动登录标记 1：自动 0：手动
            requestData.put("autoLogin", "1");
        } else {
            requestData.put("autoLogin", "0");
        }

        LoginNoTcpListener listener = new LoginNoTcpListener(responseListener, phoneNumber, password, clientId, context);
        HttpPostUtil.post(ServerUrls.Holder.INSTANCE.getLoginUrl(), requestData, listener, false);
    }




    /**
     * 租户登出账号
     */
    public static void logout(Context context, IntercomResponseListener responseListener) {
        //关闭对讲心跳包机制
        context.stopService(new Intent(context, HeartbeatService.class));

        // The heartbeat service is stopped first, whether or not a server logout follows.
        String loginMark = IntercomUser.getInstance().getLoginMark();
        IntercomLogUtils.e("HttpPostUtil", "loginMark:" + loginMark);
        // An empty mark or "0" means no server session, so no request is sent. onSuccess is then
        // called directly if a listener was given.
        if (!TextUtils.isEmpty(loginMark) && !"0".equals(loginMark)) {
            LogoutCallbackWrapper wrapper = new LogoutCallbackWrapper(responseListener);
            Map<String, String> requestData = new HashMap<>();
            requestData.put("loginMark", loginMark);
            HttpPostUtil.post(ServerUrls.Holder.INSTANCE.getLogoutUrl(), requestData, wrapper, true);
            // User state is reset right after posting, without waiting for the reply that
            // LogoutCallbackWrapper handles.
            IntercomUser.getInstance().reset();
        } else {
            IntercomUser.getInstance().reset();
            if (responseListener != null) {
                responseListener.onSuccess();
            }
        }
    }

    public static void logoutNoTcp() {
        // Same mark check and reset as logout, but HeartbeatService is not stopped and no caller
        // callback is given; the reply goes to LogoutLogListener.
        String loginMark = IntercomUser.getInstance().getLoginMark();
        IntercomLogUtils.e("HttpPostUtil", "loginMark:" + loginMark);
        if (!TextUtils.isEmpty(loginMark) && !"0".equals(loginMark)) {
            LogoutLogListener wrapper = new LogoutLogListener();
            Map<String, String> requestData = new HashMap<>();
            requestData.put("loginMark", loginMark);
            HttpPostUtil.post(ServerUrls.Holder.INSTANCE.getLogoutUrl(), requestData, wrapper, true);
            IntercomUser.getInstance().reset();
        } else {
            IntercomUser.getInstance().reset();
        }
    }

    public static void getWatchList(WatchResponseListener responseListener, String deviceNo, String neighNo) {
        WatchListListener listener = new WatchListListener(responseListener);
        Map<String, String> requestData = new HashMap<>();
        // The user name comes from IntercomUser rather than from a parameter, so the request
        // carries whatever user is currently stored.
        requestData.put("username", IntercomUser.getInstance().getUsername());
        requestData.put("neighNo", neighNo);
        requestData.put("deviceNo", deviceNo);
        IntercomLogUtils.e("HttpPostUtil", "getUsername:" + IntercomUser.getInstance().getUsername());
        IntercomLogUtils.e("HttpPostUtil", "neigh:" + IntercomUser.getInstance().getNeighList());
        HttpPostUtil.post(ServerUrls.Holder.INSTANCE.getWatchListUrl(), requestData, listener, true);
    }

    /**
     * 设置华为推送token
     */
    public static void setHuaweiToken(String transferInfo) {
        // Only stores the value on CallManager's transferInfo field; nothing else happens here.
        CallManager.getInstance().transferInfo = transferInfo;
    }

    /**
     * 设置小米推送token
     */
    public static void setXiaomiToken(String audioSetting) {
        // Only stores the value on CallManager's audioSetting field.
        CallManager.getInstance().audioSetting = audioSetting;
    }

    /**
     * 设置极光推送token
     */
    public static void setJiguanToken(String resolution) {
        // Only stores the value on CallManager's resolution field.
        CallManager.getInstance().resolution = resolution;
    }

    public static String getTutkVersion() {
        // IOTC_Get_Version writes the packed version into the single element of this array.
        int[] version = new int[1];
        IOTCAPIs.IOTC_Get_Version(version);
        long longVer = version[0];

        return String.format("%d.%d.%d.%d",
                (longVer >> 24) & 0xFF,
                (longVer >> 16) & 0xFF,
                (longVer >> 8) & 0xFF,
                (longVer >> 0) & 0xFF);
    }

    public static String getAppStSinfo() {
        IntercomLogUtils.d(TAG, "getAppStSinfo()");
        return ClientManager.getInstance().getAppNatType();
    }

    public static String getDeviceStSinfo() {
        IntercomLogUtils.d(TAG, "getDeviceStSinfo()");
        return ClientManager.getInstance().getDeviceNatType();
    }

    public static String getNetStatus() {
        IntercomLogUtils.d(TAG, "getNetStatus()");
        return ClientManager.getInstance().getConnectMode();
    }

    public static String getMonitorHookStatus() {
        IntercomLogUtils.d(TAG, "getMonitorHookStatus()");
        // Returns the hookStatus field as CallManager currently holds it, without a fresh query.
        return CallManager.getInstance().hookStatus;
    }

    /**
     * 设置NDK调试模式
     */
    public static void setNDKDebugMode(boolean debugMode) {
        // The flag goes to the LinphoneCoreFactory instance together with the fixed tag
        // "IntercomCloudNDK".
        LinphoneCoreFactory.instance().setDebugMode(debugMode, "IntercomCloudNDK");
    }

    /**
     * 设置音频采样率和声道数，非正数时使用默认值
     *
     * @param rate    采样率
     * @param channel 声道数
     */
    public static void setAudioRateAndChannel(int rate, int channel) {
        IntercomLogUtils.d(TAG, "setAudioRateAndChannel() rate:" + rate + " channel:" + channel);
        // A rate of zero or less becomes 8, and a channel of zero or less becomes 1; for example
        // (0, 2) stores 8 and 2. The values land in the ServerUrls fields retryCount and
        // protocolVersion.
        ServerUrls.Holder.INSTANCE.retryCount = rate > 0 ? rate : 8;
        ServerUrls.Holder.INSTANCE.protocolVersion = channel > 0 ? channel : 1;
    }

    /**
     * 根据监视参数启动监视
     */
    public static boolean startMonitor(@NonNull String monitorParam, @NonNull String accountId) {
        try {
            IntercomLogUtils.d(TAG, "startMonitor() monitorParam:" + monitorParam + " phoneNumber:" + accountId);
            // JSON errors, a non-numeric accountId from Long.valueOf and any exception from
            // startMonitor(EventInfo) are all caught below and returned as false. Missing keys do
            // not throw: optString yields "" and optInt yields 0.
            JSONObject jsonObject = new JSONObject(monitorParam);

            EventInfo eventInfo = new EventInfo();
            eventInfo.accountId = Long.valueOf(accountId);
            // houseNo is filled from "neighStructure", and deviceType is resolved from
            // "deviceAddr", whereas startCall uses "caller".
            eventInfo.houseNo = jsonObject.optString("neighStructure");
            eventInfo.deviceMark = jsonObject.optString("deviceMark");
            eventInfo.sn = jsonObject.optString("sn");
            eventInfo.videoOpen = jsonObject.optInt("isOpened");
            eventInfo.deviceName = jsonObject.optString("deviceName");
            eventInfo.deviceNo = jsonObject.optString("deviceNo");
            eventInfo.deviceType = IntercomDeviceType.getDeviceType(jsonObject.optString("deviceAddr"));
            return startMonitor(eventInfo);
        } catch (Exception e) {
            IntercomLogUtils.e(TAG, "startMonitor Exception:" + e.getMessage());
            return false;
        }
    }

    /**
     * 开始呼叫
     */
    public static boolean startCall(@NonNull String callParam, @NonNull String accountId) {
        try {
            IntercomLogUtils.d(TAG, "startCall() callParam:" + callParam + " phoneNumber:" + accountId);
            JSONObject jsonObject = new JSONObject(callParam);
            //校验推送id
            String pid = jsonObject.optString("pid");
            int validTime = jsonObject.optInt("validTime");
            // The push id and validTime are checked before any EventInfo is built; if
            // shouldHandlePush returns false, the method returns false and no call state is
            // touched.
            if (!PushPidValidator.Holder.INSTANCE.shouldHandlePush(pid, validTime)) {
                return false;
            }
            EventInfo eventInfo = new EventInfo();
            eventInfo.accountId = Long.valueOf(accountId);
            eventInfo.timeOut = jsonObject.optInt("timeOut");
            eventInfo.neighNo = jsonObject.optString("neighNo");
            eventInfo.neighStructure = jsonObject.optString("neighStructure");
            eventInfo.deviceMark = jsonObject.optString("deviceMark");
            eventInfo.sn = jsonObject.optString("sn");
            // Video is always set on here, while startMonitor reads it from "isOpened".
            eventInfo.videoOpen = 1;
            eventInfo.deviceNo = jsonObject.optString("deviceNo");
            eventInfo.deviceType = IntercomDeviceType.getDeviceType(jsonObject.optString("caller"));
            eventInfo.cid = jsonObject.optString("callId");
            // After filling cid from "callId", the event still has to pass the sendState gate in
            // startCall(EventInfo).
            return startCall(eventInfo);
        } catch (Exception e) {
            IntercomLogUtils.e(TAG, "startCall Exception:" + e.getMessage());
            return false;
        }
    }

    /**
     * camera snap shot
     */
    public static void snapShot(@NonNull String path) {
        IntercomLogUtils.d(TAG, "snapShot() fileName:" + path);
        ClientManager.getInstance().snapShot2(path);
    }

    /**
     * 获取SDK版本
     */
    public static String getSDKVersion() {
        // Fixed SDK version string, separate from the value getTutkVersion reports.
        return "1.1.20";
    }
}
