/*
 * Wraps one RealPlayer and decides how a camera's live stream is fetched, then forwards playback,
 * recording, snapshot, sound and display calls to it. Callers first hand over a CameraInfoEx
 * through setCameraInfo, which also looks up the matching DeviceInfoEx; both start methods need
 * both objects and throw InnerException 400002 otherwise. startPlay and newDeviceStartPlay read
 * the device's preferred fetch type, may force RTSP, then open a PSIA, P2P or RTSP stream on the
 * RealPlayer, falling back to RTSP when a P2P or CAS attempt throws. The fetch type they store on
 * the RealPlayer later decides which teardown stopPlay runs, and the stop flag set through
 * setStopStatus makes a start in progress return false at its checkpoints.
 */
package com.videogo.realplay;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.videogo.camera.CameraInfo;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.exception.BaseException;
import com.videogo.exception.CASClientSDKException;
import com.videogo.exception.HCNetSDKException;
import com.videogo.exception.InnerException;
import com.videogo.exception.PPVClientException;
import com.videogo.exception.PlaySDKException;
import com.videogo.exception.RtspClientException;
import com.videogo.main.AppManager;
import com.videogo.openapi.EzvizAPI;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.GenerateFilePath;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.MediaScanner;
import com.videogo.widget.CustomRect;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

/**
 * Each instance owns the RealPlayer created in its constructor; stream state lives there, while
 * this class keeps the camera and device info, the stop flag, the play stage and playMode.
 */
public class RealPlayerManager {
    private static final String TAG = "RealPlayerManager";

    public static final int VIDEO_LEVEL_FLUNET = 0;
    public static final int VIDEO_LEVEL_BALANCED = 1;
    public static final int VIDEO_LEVEL_HD = 2;

    public static final int TALK_FULL_DUPLEX = 1;
    public static final int TALK_HALF_DUPLEX = 3;

    /**
     * Fetch-type codes stored on the RealPlayer through setRealPlayType; the device's own
     * getRealPlayType is compared against the same numbers, and a device value of 0 sends the
     * start methods into their automatic selection.
     */
    public static final int VIDEO_PLAY_TYPE_PISA_INSIDE = 1;
    // P2P取流
    public static final int VIDEO_PLAY_TYPE_P2P = 2;
    // RTSP取流
    public static final int VIDEO_PLAY_TYPE_RTSP = 3;
    // Pisa out 取流
    public static final int VIDEO_PLAY_TYPE_PISA_OUTSIDE = 4;
    /**
     * Within this class only getType reads this code, labelling it STREAM for devices that support
     * V17; neither start method opens a stream for it.
     */
    public static final int VIDEO_PLAY_TYPE_STREAM = 5;
    /**
     * Null until setCameraInfo; the getters fall back to defaults while it is null, and the start,
     * record and capture methods throw InnerException.
     */
    private CameraInfoEx mCameraInfoEx = null;

    private RealPlayer realPlayer = null;
    private AppManager mAppManager = null;
    /**
     * Filled by the lookup in setCameraInfo or directly by setDeviceInfoEx; it supplies capability
     * flags, net type, login, LAN and UPnP state and the preferred fetch type, and is logged out
     * on stop.
     */
    private DeviceInfoEx mDeviceInfoEx = null;
    private Context mContext = null;

    /**
     * The RealPlayer is created at once, so the forwarding methods below can be called before any
     * camera is set; the AppManager singleton is kept for reading the client network type.
     */
    public RealPlayerManager(Context context) {
        mContext = context;
        mAppManager = AppManager.getInstance();
        realPlayer = new RealPlayer(mContext);
    }

    //将Handler 与 Player绑定
    public void setHandler(Handler mHandler) {
        // The same Handler is kept here for getHandler and passed on to the RealPlayer.
        this.mHandler = mHandler;
        realPlayer.setHandler(mHandler);
    }

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Stores the camera, resolves its device by device ID through DeviceManager, then hands the
     * camera to the RealPlayer. A null camera or a failed lookup leaves mDeviceInfoEx at its
     * previous value rather than clearing it.
     */
    public void setCameraInfo(final CameraInfoEx cameraInfoEx) {
        mCameraInfoEx = cameraInfoEx;
        if (mCameraInfoEx != null) {
            try {
                mDeviceInfoEx = DeviceManager.getInstance().getDeviceInfoExById(
                        mCameraInfoEx.getDeviceID());
            } catch (InnerException e) {
                // A lookup failure is only printed; the camera is still forwarded to the
                // RealPlayer below.
                e.printStackTrace();
            }
        }
        realPlayer.setCameraInfo(cameraInfoEx);
    }

    /**
     * Overrides whatever setCameraInfo looked up; the camera and the RealPlayer are left
     * unchanged.
     */
    public void setDeviceInfoEx(DeviceInfoEx deviceInfoEx) {
        mDeviceInfoEx = deviceInfoEx;
    }

    public DeviceInfoEx getDeviceInfoEx() {
        return mDeviceInfoEx;
    }

    public CameraInfoEx getCameraInfoEx() {
        return mCameraInfoEx;
    }

    public int getRealPlayType() {
        return realPlayer.getRealPlayType();
    }

    /**
     * These device capability getters return 0 when no device is set instead of throwing.
     */
    public int getSupportTalk() {
        return mDeviceInfoEx != null ? mDeviceInfoEx.getSupportTalk() : 0;
    }

    public int getSupportPtzPrivacy() {
        return mDeviceInfoEx != null ? mDeviceInfoEx.getSupportPtzPrivacy() : 0;
    }

    public int getSupportPtzTopBottomMirror() {
        return mDeviceInfoEx != null ? mDeviceInfoEx.getSupportPtzTopBottomMirror() : 0;
    }

    public int getSupportPtzLeftRightMirror() {
        return mDeviceInfoEx != null ? mDeviceInfoEx.getSupportPtzLeftRightMirror() : 0;
    }

    public int getSupportPtzCenterMirror() {
        return mDeviceInfoEx != null ? mDeviceInfoEx.getSupportPtzCenterMirror() : 0;
    }

    public int getSupportPtzFigureCruise() {
        return mDeviceInfoEx != null ? mDeviceInfoEx.getSupportPtzFigureCruise() : 0;
    }

    public int getSupportPtzCommonCruise() {
        return mDeviceInfoEx != null ? mDeviceInfoEx.getSupportPtzCommonCruise() : 0;
    }

    public int getSupportPtzZoom() {
        return mDeviceInfoEx != null ? mDeviceInfoEx.getSupportPtzZoom() : 0;
    }

    public int getSupportPtz45Degree() {
        return mDeviceInfoEx != null ? mDeviceInfoEx.getSupportPtz45Degree() : 0;
    }

    public int getSupportPtzLeftRight() {
        return mDeviceInfoEx != null ? mDeviceInfoEx.getSupportPtzLeftRight() : 0;
    }

    public int getSupportPtzTopBottom() {
        return mDeviceInfoEx != null ? mDeviceInfoEx.getSupportPtzTopBottom() : 0;
    }

    public int getSupportSsl() {
        return mDeviceInfoEx != null ? mDeviceInfoEx.getSupportSsl() : 0;
    }

    public int getPrivacyStatus() {
        return mDeviceInfoEx != null ? mDeviceInfoEx.getPrivacyStatus() : 0;
    }

    /**
     * Writes only to the held device object; with no device the value is dropped without error.
     */
    public void setPrivacyStatus(int privacyStatus) {
        if (mDeviceInfoEx != null) {
            mDeviceInfoEx.setPrivacyStatus(privacyStatus);
        }
    }

    public int getSoundLocalizationStatus() {
        return mDeviceInfoEx != null ? mDeviceInfoEx.getSoundLocalizationStatus() : 0;
    }

    public void setSoundLocalizationStatus(int soundLocalizationStatus) {
        if (mDeviceInfoEx != null) {
            mDeviceInfoEx.setSoundLocalizationStatus(soundLocalizationStatus);
        }
    }

    /**
     * Camera-based getters return 0, or an empty string for the capability, when no camera is set.
     */
    public int getVideoLevel() {
        return mCameraInfoEx != null ? mCameraInfoEx.getVideoLevel() : 0;
    }

    public String getCapability() {
        return mCameraInfoEx != null ? mCameraInfoEx.getCapability() : "";
    }

    public int getRealPlayPermission() {
        return mCameraInfoEx != null ? mCameraInfoEx.getRealPlayPermission():0;
    }

    public int getRemotePlayPermission() {
        return mCameraInfoEx != null ? mCameraInfoEx.getRemotePlayPermission():0;
    }

    public int getMessagePermission() {
        return mCameraInfoEx != null ? mCameraInfoEx.getMessagePermission():0;
    }

    public int getTalkPermission() {
        return mCameraInfoEx != null ? mCameraInfoEx.getTalkPermission():0;
    }

    public int getQualityPermission() {
        return mCameraInfoEx != null ? mCameraInfoEx.getQualityPermission():0;
    }

    /**
     * Unlike the other permission getters, capture and record permission return 1 rather than 0
     * when no camera is set.
     */
    public int getCapturePermission() {
        return mCameraInfoEx != null ? mCameraInfoEx.getCapturePermission():1;
    }

    public int getRecordPermission() {
        return mCameraInfoEx != null ? mCameraInfoEx.getRecordPermission():1;
    }

    public int getSharePermission() {
        return mCameraInfoEx != null ? mCameraInfoEx.getSharePermission():0;
    }

    public int getPtzPermission() {
        return mCameraInfoEx != null ? mCameraInfoEx.getPtzPermission():0;
    }

    public int getSpeechPermission() {
        return mCameraInfoEx != null ? mCameraInfoEx.getSpeechPermission():0;
    }

    public int getPrivacyPermission() {
        return 0;
    }

    public int getSslPermission() {
        return 0;
    }

    private Handler mHandler = null;
    /**
     * Calls made directly on the returned player skip the stop-flag checks done in the start
     * methods here.
     */
    public RealPlayer getRealPlayer() {
        return realPlayer;
    }

    /**
     * Read at entry to each start method and again between device queries; once true, they return
     * false before opening a stream. setStopStatus also mirrors the value into the RealPlayer.
     */
    private boolean mStopStatus = false;
    public void setStopStatus(boolean stopStatus) {
        mStopStatus = stopStatus;
        realPlayer.setStopStatus(stopStatus);
    }

    public boolean getStopStatus() {
        return mStopStatus;
    }

    /**
     * Starts at STOP_STAGE and changes only through setRealPlayStage; this class never reads it
     * for its own decisions.
     */
    private RealPlayerHelper.PlayStage realPlayStage = RealPlayerHelper.PlayStage.STOP_STAGE;
    public RealPlayerHelper.PlayStage getRealPlayStage() {
        return realPlayStage;
    }
    public void setRealPlayStage(RealPlayerHelper.PlayStage stage) {
        this.realPlayStage = stage;
    }

    private int gsmSignalStrength = 0;
    public void setGsmSignalStrength(int gsmSignalStrength) {
        this.gsmSignalStrength = gsmSignalStrength;
    }

    public static final int REAL_PLAY_PRE_STREAM_TYPE_UNINIT = 0;
    public static final int REAL_PLAY_PRE_STREAM_TYPE_NORMAL = 1;
    public static final int REAL_PLAY_PRE_STREAM_TYPE_CHANGE = 2;

    /**
     * Chooses the fetch type for the automatic path once login, LAN and UPnP routes are ruled out,
     * and writes it straight into the RealPlayer, so callers read the choice back with
     * getRealPlayType. Without a device it is RTSP.
     */
    private void selectRealPlayType() {
        int netType;
        int mNetType;
        if (mDeviceInfoEx == null)
            realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_RTSP);
        else {
            //设备网络类型
            netType = mDeviceInfoEx.getNetType();
            //网段类型
            mNetType = mAppManager.getNetType();
            LogUtil.debugLog(TAG, "netType(设备) = " + netType);
            LogUtil.debugLog(TAG, "mNetType(网段) = " + mNetType);
            // With this local at 0, case 0 runs and the result is RTSP whenever a device is set.
            int mEnableP2P = 0;
            switch (mEnableP2P) {
                case 0:
                    realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_RTSP);
                    break;
                case 1:
                    // Case 1 keeps RTSP only when device and client report the same net type and
                    // it is 4, 6, 7 or 8; for example 6 and 6 gives RTSP, while 6 and 4 gives P2P.
                    if ((netType == 4) && (mNetType == 4)) {
                        realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_RTSP);
                    } else if ((netType == 6) && (mNetType == 6)) {
                        realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_RTSP);
                    } else if ((netType == 7) && (mNetType == 7)) {
                        realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_RTSP);
                    } else if ((netType == 8) && (mNetType == 8)) {
                        realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_RTSP);
                    } else
                        realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_P2P);
                    break;
                default:
                    realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_RTSP);
                    break;
            }
        }
    }

    /**
     * Starts live view through a login ID or the P2P and RTSP clients. It returns false if stopped
     * before a stream is opened and true otherwise, also when the explicit branch matches no case
     * and opens nothing. Exceptions from the PSIA start, the RTSP start and the RTSP fallback
     * reach the caller.
     */
    public boolean startPlay() throws HCNetSDKException, PlaySDKException, RtspClientException, InnerException, BaseException, CASClientSDKException {
        if (mStopStatus) return false;

        if ((mCameraInfoEx == null) || (mDeviceInfoEx == null))
            throw new InnerException("input param eques null", 400002);

        int streamType = mCameraInfoEx.getStreamType();    //获取流类型
        int realPlayType = mDeviceInfoEx.getRealPlayType(); //获取取流方式
        // A forced stream type of 3 always replaces the device's choice with RTSP; 1004 or 1005 do
        // so unless ConnectionDetector reports connection type 3. For example, force type 1005
        // with connection type 1 yields RTSP, while with connection type 3 the device's value
        // stays.
        if (mCameraInfoEx.getForceStreamType() == 3)   //强制转码
        {
            realPlayType = VIDEO_PLAY_TYPE_RTSP;
        } else if (mCameraInfoEx.getForceStreamType() == 1005 || mCameraInfoEx.getForceStreamType() == 1004) {
            if (ConnectionDetector.getConnectionType(mContext) != 3) {
                realPlayType = VIDEO_PLAY_TYPE_RTSP;
            }
        }

        int inUpnp = 0;
        // Rechecked after reading the camera and device settings so that a stop already requested
        // aborts before any device query.
        if (mStopStatus) return false;

        // A device fetch type of 0 means automatic selection: a PSIA login is tried first, and
        // selectRealPlayType is used only when that login fails.
        if (realPlayType == 0) {
            playMode = 0;
            inUpnp = mDeviceInfoEx.getInUpnp();  //获取网络状态
            if (mStopStatus) return false;

            // -1 marks a failed login; a HCNetSDKException from getLoginID is printed and leaves
            // it at -1, so the code drops to P2P or RTSP selection instead of failing.
            long loginID = -1;
            try {
                loginID = mDeviceInfoEx.getLoginID(true);
            } catch (HCNetSDKException e) {
                e.printStackTrace();
            }

            // A successful login starts PSIA here, and the else branch below does the same after
            // one more stop check, so a working login always leads to PSIA.
            if ((inUpnp == 1) && (loginID != -1))
            {
                LogUtil.debugLog(TAG, "By PSIA get stream...");
                realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_PISA_INSIDE);
                realPlayer.startPlay((int) loginID, mCameraInfoEx.getChannelNo(), streamType, mDeviceInfoEx);
            } else {
                if (mStopStatus)
                    return false;

                if (loginID != -1) {
                    LogUtil.debugLog(TAG, "By PSIA get stream...");
                    realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_PISA_INSIDE);
                    realPlayer.startPlay((int) loginID, mCameraInfoEx.getChannelNo(), streamType, mDeviceInfoEx);
                } else {
                    selectRealPlayType();
                    // selectRealPlayType stored its choice in the RealPlayer, so the switch reads
                    // it back from there.
                    switch (realPlayer.getRealPlayType()) {
                        case VIDEO_PLAY_TYPE_P2P:
                            try {
                                LogUtil.debugLog(TAG, "By P2P get stream...");
                                // The break inside both try and catch keeps a P2P start, whether
                                // it succeeded or fell back, from falling through into the RTSP
                                // case and opening a second stream.
                                realPlayer.startPlayByPPVClient(mCameraInfoEx.getChannelNo(), streamType, mDeviceInfoEx);
                                break;
                            } catch (PPVClientException e) {
                                LogUtil.debugLog(TAG, "By RTSP get stream...");
                                // The partial PPV session is stopped before RTSP starts; an
                                // exception from this RTSP fallback is not caught and reaches the
                                // caller.
                                realPlayer.stopPlayByPPVClient();
                                realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_RTSP);
                                realPlayer.startPlayByRtspClient(mDeviceInfoEx, mCameraInfoEx.getChannelNo(), streamType);
                                break;
                            }
                        case VIDEO_PLAY_TYPE_PISA_INSIDE:
                        case VIDEO_PLAY_TYPE_RTSP:
                        default:
                            LogUtil.debugLog(TAG, "By RTSP get stream...");
                            realPlayer.startPlayByRtspClient(mDeviceInfoEx, mCameraInfoEx.getChannelNo(), streamType);
                            break;
                    }
                }
            }
        } else {
            playMode = 1;
            // The type is stored before the switch, so stopPlay can pick the matching teardown
            // even when the start below throws.
            realPlayer.setRealPlayType(realPlayType);
            switch (realPlayType) {
                case VIDEO_PLAY_TYPE_PISA_INSIDE:
                    // Unlike the automatic branch, a login failure here throws HCNetSDKException
                    // to the caller instead of falling back.
                    long loginID = mDeviceInfoEx.getLoginID(true);
                    LogUtil.debugLog(TAG, "By PSIA get stream...");
                    realPlayer.startPlay((int) loginID, mCameraInfoEx.getChannelNo(), streamType, mDeviceInfoEx);
                    break;
                case VIDEO_PLAY_TYPE_P2P:
                    try {
                        LogUtil.debugLog(TAG, "By P2P get stream...");
                        realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_P2P);
                        realPlayer.startPlayByPPVClient(mCameraInfoEx.getChannelNo(), streamType, mDeviceInfoEx);
                        break;
                    } catch (PPVClientException e) {
                        LogUtil.debugLog(TAG, "By RTSP get stream...");
                        realPlayer.stopPlayByPPVClient();
                        realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_RTSP);
                        realPlayer.startPlayByRtspClient(mDeviceInfoEx, mCameraInfoEx.getChannelNo(), streamType);
                        break;
                    }
                case VIDEO_PLAY_TYPE_RTSP:
                    LogUtil.debugLog(TAG, "By RTSP get stream...");
                    realPlayer.startPlayByRtspClient(mDeviceInfoEx, mCameraInfoEx.getChannelNo(), streamType);
                    break;
                // Types 4 and 5 and any other value open no stream here, and the method still
                // returns true.
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * 开始播放视频
     *
     * @throws HCNetSDKException
     * @throws com.videogo.exception.InnerException(400002 :input param equals null)
     */
    public boolean newDeviceStartPlay() throws HCNetSDKException, PlaySDKException,
            RtspClientException, InnerException, CASClientSDKException, BaseException {
        // Counterpart of startPlay that opens PSIA and P2P streams through
        // RealPlayer.newDeviceStartPlay with no login ID. A CASClientSDKException from those
        // starts is caught and replaced by an RTSP start, while RTSP starts themselves are not
        // caught.
        if (mStopStatus) return false;

        if ((mCameraInfoEx == null) || (mDeviceInfoEx == null))
            throw new InnerException("input param eques null", 400002);

        // Maps the camera's stream type to the player's numbering: 0 becomes 1 and any other value
        // becomes 2, so a camera stream type of 1 plays with 2.
        int streamType = 2;
        if (mCameraInfoEx.getStreamType() == 0)
        {
            streamType = 1;
        }
        int realPlayType;
        if (mCameraInfoEx.isSharedCamera()) {
            // 分享取流，固定走rtsp取流
            realPlayType = VIDEO_PLAY_TYPE_RTSP;
        } else {
            realPlayType = mDeviceInfoEx.getRealPlayType(); // 获取取流方式
        }
        // Same forced-type override as in startPlay; it only ever sets RTSP, so a shared camera
        // stays on RTSP whatever its force type.
        if (mCameraInfoEx.getForceStreamType() == 3)   //强制转码
        {
            realPlayType = VIDEO_PLAY_TYPE_RTSP;
        } else if (mCameraInfoEx.getForceStreamType() == 1005 || mCameraInfoEx.getForceStreamType() == 1004) {
            if (ConnectionDetector.getConnectionType(mContext) != 3) {
                realPlayType = VIDEO_PLAY_TYPE_RTSP;
            }
        }
        int inLan = 0;
        int inUpnp = 0;
        if (mStopStatus) return false;

        boolean isSubNetSuccess = false;
        // Automatic selection tries, in order, LAN (PSIA inside), then UPnP (PSIA outside), then
        // selectRealPlayType; each CAS attempt falls back to RTSP on CASClientSDKException.
        if (realPlayType == 0) {
            LogUtil.infoLog(RealPlayerManager.TAG, "newDeviceStartPlay: " + this + " getInLan " + mDeviceInfoEx.getDeviceID());
            inLan = mDeviceInfoEx.getInLan();  //获取网络状态
            // Only an inLan of exactly 1 counts as the same subnet; any other value moves on to
            // the UPnP check.
            isSubNetSuccess = (inLan == 1);
            if (mStopStatus) return false;

            if (isSubNetSuccess)
            {
                try {
                    LogUtil.debugLog(TAG, "By PSIA get stream...");
                    realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_PISA_INSIDE);
                    realPlayer.newDeviceStartPlay(mCameraInfoEx.getChannelNo(), streamType, mDeviceInfoEx);
                } catch (CASClientSDKException e) {
                    // The failed CAS session is torn down before the RTSP attempt begins.
                    realPlayer.newDeviceStopPlay();
                    LogUtil.debugLog(TAG, "By RTSP get stream...");
                    realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_RTSP);
                    realPlayer.startPlayByRtspClient(mDeviceInfoEx, mCameraInfoEx.getChannelNo(), streamType);
                }
            } else {
                LogUtil.infoLog(RealPlayerManager.TAG, "newDeviceStartPlay: " + this + " getInUpnp " + mDeviceInfoEx.getDeviceID());
                // UPnP state is queried only after the LAN test fails, and another stop check
                // follows it.
                inUpnp = mDeviceInfoEx.getInUpnp();
                if (mStopStatus) return false;

                if (inUpnp == 1) {
                    try {
                        LogUtil.debugLog(TAG, "By PSIA get stream...");
                        // Storing PISA_OUTSIDE makes stopPlay later run only newDeviceStopPlay for
                        // this session, unless the fallback below switches the type to RTSP.
                        realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_PISA_OUTSIDE);
                        realPlayer.newDeviceStartPlay(mCameraInfoEx.getChannelNo(), streamType, mDeviceInfoEx);
                    } catch (CASClientSDKException e) {
                        realPlayer.newDeviceStopPlay();
                        LogUtil.debugLog(TAG, "By RTSP get stream...");
                        realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_RTSP);
                        realPlayer.startPlayByRtspClient(mDeviceInfoEx, mCameraInfoEx.getChannelNo(), streamType);
                    }
                } else {
                    selectRealPlayType();
                    switch (realPlayer.getRealPlayType()) {
                        case VIDEO_PLAY_TYPE_P2P:
                            try {
                                LogUtil.debugLog(TAG, "By P2P get stream...");
                                // P2P also goes through newDeviceStartPlay, with the P2P type
                                // already stored by selectRealPlayType.
                                realPlayer.newDeviceStartPlay(mCameraInfoEx.getChannelNo(), streamType, mDeviceInfoEx);
                                break;
                            } catch (CASClientSDKException e) {
                                realPlayer.newDeviceStopPlay();
                                LogUtil.debugLog(TAG, "By RTSP get stream...");
                                realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_RTSP);
                                realPlayer.startPlayByRtspClient(mDeviceInfoEx, mCameraInfoEx.getChannelNo(), streamType);
                                break;
                            }
                        case VIDEO_PLAY_TYPE_PISA_INSIDE:
                        case VIDEO_PLAY_TYPE_RTSP:
                        default:
                            LogUtil.debugLog(TAG, "By RTSP get stream...");
                            realPlayer.startPlayByRtspClient(mDeviceInfoEx, mCameraInfoEx.getChannelNo(), streamType);
                            break;
                    }
                }
            }
        } else {
            // A nonzero type is stored first; the PSIA and P2P cases set it again before starting,
            // and their breaks inside try and catch stop fall-through into later cases.
            realPlayer.setRealPlayType(realPlayType);
            switch (realPlayType) {
                case VIDEO_PLAY_TYPE_PISA_INSIDE:
                case VIDEO_PLAY_TYPE_PISA_OUTSIDE:
                    try {
                        LogUtil.debugLog(TAG, "By PSIA get stream...");
                        realPlayer.setRealPlayType(realPlayType);
                        realPlayer.newDeviceStartPlay(mCameraInfoEx.getChannelNo(), streamType, mDeviceInfoEx);
                        break;
                    } catch (CASClientSDKException e) {
                        realPlayer.newDeviceStopPlay();
                        LogUtil.debugLog(TAG, "By RTSP get stream...");
                        realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_RTSP);
                        realPlayer.startPlayByRtspClient(mDeviceInfoEx, mCameraInfoEx.getChannelNo(), streamType);
                        break;
                    }
                case VIDEO_PLAY_TYPE_P2P:
                    try {
                        LogUtil.debugLog(TAG, "By P2P get stream...");
                        realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_P2P);
                        realPlayer.newDeviceStartPlay(mCameraInfoEx.getChannelNo(), streamType, mDeviceInfoEx);
                        break;
                    } catch (CASClientSDKException e) {
                        LogUtil.debugLog(TAG, "By RTSP get stream...");
                        realPlayer.newDeviceStopPlay();
                        realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_RTSP);
                        realPlayer.startPlayByRtspClient(mDeviceInfoEx, mCameraInfoEx.getChannelNo(), streamType);
                        break;
                    }
                case VIDEO_PLAY_TYPE_RTSP:
                    LogUtil.debugLog(TAG, "By RTSP get stream...");
                    realPlayer.startPlayByRtspClient(mDeviceInfoEx, mCameraInfoEx.getChannelNo(), streamType);
                    break;
                // STREAM and unknown values open nothing, and the method returns true.
                default:
                    break;
            }
        }

        return true;
    }

    /**
     * Tears down only the path matching the stored fetch type, then logs the device out. PSIA
     * inside stops both the login-based player and the CAS session, because startPlay and
     * newDeviceStartPlay use different starts for that type; P2P likewise stops both the PPV and
     * the CAS session.
     */
    public void stopPlay(CameraInfo cameraInfoEx) {
        int realPlayerType = realPlayer.getRealPlayType();
        if (realPlayerType == VIDEO_PLAY_TYPE_PISA_INSIDE) {
            LogUtil.debugLog(TAG, "stopPlay->stop PSIA");
            realPlayer.stopPlay();
            realPlayer.newDeviceStopPlay();
        } else if (realPlayerType == VIDEO_PLAY_TYPE_PISA_OUTSIDE) {
            LogUtil.debugLog(TAG, "stopPlay->stop PSIA outside");
            realPlayer.newDeviceStopPlay();
        } else if (realPlayerType == VIDEO_PLAY_TYPE_P2P) {
            LogUtil.debugLog(TAG, "stopPlay->stop p2p");
            realPlayer.stopPlayByPPVClient();
            realPlayer.newDeviceStopPlay();
        } else if (realPlayerType == VIDEO_PLAY_TYPE_RTSP) {
            LogUtil.debugLog(TAG, "stopPlay->stop rtsp");
            realPlayer.stopPlayByRtspClient();
        }

        // Logout runs for every type, including one with no matching branch such as STREAM.
        if (mDeviceInfoEx != null) {
            //释放掉设备登陆信号
            mDeviceInfoEx.logout();
        }
    }

    /**
     * 视频录制接口
     *
     * @return
     */
    public String startRecord(String rootPath, Resources resources, int logoid) throws HCNetSDKException, InnerException,
            PlaySDKException, RtspClientException {
        // Creates an empty .mp4 file and a .jpeg thumbnail, starts recording into them and returns
        // the thumbnail path. The thumbnail name is derived from the bare path before either
        // extension is added, so a base path P gives P.mp4 and the derived name plus .jpeg.
        if ((rootPath == null) || (mCameraInfoEx == null)) {
            throw new InnerException("obj == null", 400001);
        }

        if (rootPath.equalsIgnoreCase("")) {
            throw new InnerException("root path error", 400002);
        }

        String filePath = null;
        try {
            filePath = GenerateFilePath.generateFilePath(rootPath, mCameraInfoEx.getCameraID(), mCameraInfoEx.getDeviceID());
        } catch (IOException e) {
            // The IOException is rethrown as an InnerException built only from its message,
            // without the error codes used by the null checks.
            throw new InnerException(e.getLocalizedMessage());
        }
        if (filePath == null) {
            throw new InnerException("file path == null", 400001);
        }

        String thumbnailsPath = GenerateFilePath.generateThumbnailPath(filePath);
        if (thumbnailsPath == null) {
            throw new InnerException("thumbnail path == null", 400001);
        }

        filePath += ".mp4";
        thumbnailsPath += ".jpeg";
        boolean success = true;
        File recordFile = new File(filePath);
        // An existing file is reused rather than recreated; only a creation failure sets success
        // to false.
        if (!recordFile.exists()) {
            try {
                recordFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                success = false;
            }
        }
        File fThumbnail = new File(thumbnailsPath);
        if (!fThumbnail.exists()) {
            try {
                fThumbnail.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                success = false;
            }
        }

        // On any creation failure both files are deleted, even one that already existed or was
        // created fine, and a single InnerException is thrown.
        if (!success) {
            if (!recordFile.delete()) {
                LogUtil.errorLog(TAG, "pictureFile.delete fail");
            }
            if (!fThumbnail.delete()) {
                LogUtil.errorLog(TAG, "thumbnailFile.delete fail");
            }

            throw new InnerException("IO Exception");
        }

        // If the player rejects the start, both files are removed before the original exception is
        // rethrown; a failed delete is only logged.
        try {
            realPlayer.startRecord(filePath, thumbnailsPath, resources, logoid);
        } catch (PlaySDKException e) {
            if (!recordFile.delete()) {
                LogUtil.errorLog(TAG, "pictureFile.delete fail");
            }
            if (!fThumbnail.delete()) {
                LogUtil.errorLog(TAG, "thumbnailFile.delete fail");
            }
            throw e;
        } catch (InnerException e) {
            if (!recordFile.delete()) {
                LogUtil.errorLog(TAG, "pictureFile.delete fail");
            }
            if (!fThumbnail.delete()) {
                LogUtil.errorLog(TAG, "thumbnailFile.delete fail");
            }
            throw e;
        }
        // The recording file is handed to MediaScanner as soon as recording starts, not when it
        // stops.
        MediaScanner scanner = new MediaScanner(mContext);
        scanner.scanFile(filePath, "mp4");
        return thumbnailsPath;
    }

    /**
     * 视频停止录制接口
     */
    public void stopRecord() {
        realPlayer.stopRecord();
    }

    /**
     * 声音是否是开的
     */
    public boolean isSoundOpen() {
        return realPlayer.isSoundOpen();
    }

    /**
     * 打开声音
     */
    public boolean openSound() {
        return realPlayer.openSound();
    }

    /**
     * 关闭声音
     */
    public void closeSound() {
        realPlayer.stopSound();
    }

    /**
     * 停止实时预览
     */
    public void stopAllRealPlay() {
        // Unlike stopPlay, every teardown runs whatever the stored type, with ad playback stopped
        // first and the device logged out last.
        stopAdPlay();
        realPlayer.stopPlay();
        realPlayer.stopPlayByPPVClient();
        realPlayer.newDeviceStopPlay();
        realPlayer.stopPlayByRtspClient();
        if (mDeviceInfoEx != null) {
            mDeviceInfoEx.logout();
        }
    }

    /**
     * Builds a diagnostic text from the client and device net types, a fetch label and the
     * RealPlayer's total play time; with no device it returns an empty string. Devices supporting
     * V17 get CAS-style labels and a STREAM label, others PSIA-style labels, and an unmatched type
     * leaves the label empty.
     */
    public String getType() {
        String iType = "";
        if (mDeviceInfoEx == null) {
            return "";
        } else {
            int type = realPlayer.getRealPlayType();
            if (mDeviceInfoEx.isSupportV17()) {
                if (type == VIDEO_PLAY_TYPE_PISA_INSIDE)
                    iType = "CAS->INSIDE";
                else if (type == VIDEO_PLAY_TYPE_PISA_OUTSIDE)
                    iType = "CAS->OUTSIDE";
                else if (type == VIDEO_PLAY_TYPE_P2P)
                    iType = "P2P";
                else if (type == VIDEO_PLAY_TYPE_RTSP)
                    iType = "RTSP";
                else if (type == VIDEO_PLAY_TYPE_STREAM)
                    iType = "STREAM";
            } else {
                if (type == VIDEO_PLAY_TYPE_PISA_INSIDE)
                    iType = "PSIA_INSIDE";
                else if (type == VIDEO_PLAY_TYPE_PISA_OUTSIDE)
                    iType = "PISA_OUTSIDE";
                else if (type == VIDEO_PLAY_TYPE_P2P)
                    iType = "P2P";
                else if (type == VIDEO_PLAY_TYPE_RTSP)
                    iType = "RTSP";
            }
            return "客户端和设备网络类型：" + mAppManager.getNetType() + "|" + mDeviceInfoEx.getNetType()
                    + " 取流方式：" + iType + " 调用接口耗时：" + realPlayer.getPlayTimeInfo().getTotalTime();
        }
    }

    /**
     * 设置灯光状态
     */
    public void f1SetLight(int isOpen) throws CASClientSDKException {
        // Needs setCameraInfo first: the channel comes from mCameraInfoEx without a null check, so
        // a null camera throws NullPointerException.
        realPlayer.f1SetLight(mCameraInfoEx.getChannelNo(), isOpen);
    }

    /**
     * 获取灯状态
     *
     * @return
     */
    public int f1GetLight() throws CASClientSDKException {
        return realPlayer.f1GetLight();
    }

    /**
     * 抓图
     *
     * @param rootPath
     * @throws com.videogo.exception.InnerException(obj == null，errorCode==400001)
     * @throws com.videogo.exception.InnerException(root path error，errorCode==400002)
     * @throws com.videogo.exception.InnerException(generate file path == null，errorCode==400001)
     * @throws com.videogo.exception.InnerException(IOException,generate file path fail)
     * @throws com.videogo.exception.InnerException(generate thumbnail file path == null，errorCode==400001)
     * @throws com.videogo.exception.InnerException(IOException creat file fail)
     * @throws com.videogo.exception.PlaySDKException
     */
    public String capturePicture(String rootPath, Resources resources,
                                 int logoid) throws InnerException, PlaySDKException {
        // Same file preparation and cleanup as startRecord, but both files get .jpg and the method
        // returns the picture path rather than the thumbnail path.
        if ((rootPath == null) || (mCameraInfoEx == null)) {
            throw new InnerException("obj == null", 400001);
        }

        if (rootPath.equalsIgnoreCase("")) {
            throw new InnerException("root path error", 400002);
        }

        String filePath;
        try {
            filePath = GenerateFilePath.generateFilePath(rootPath, mCameraInfoEx.getCameraID(), mCameraInfoEx.getDeviceID());
        } catch (IOException e) {
            throw new InnerException("IOException generate file path fail" + e.getLocalizedMessage());
        }
        if (filePath == null) {
            throw new InnerException("generate file path == null", 400001);
        }

        String thumbnailPath = GenerateFilePath.generateThumbnailPath(filePath);
        if (thumbnailPath == null) {
            throw new InnerException("generate thumbnail file path == null", 400001);
        }

        filePath += ".jpg";
        thumbnailPath += ".jpg";
        boolean success = true;
        File pictureFile = new File(filePath);
        if (!pictureFile.exists()) {
            try {
                pictureFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                success = false;
            }
        }

        File fTrhumbnail = new File(thumbnailPath);
        if (!fTrhumbnail.exists()) {
            try {
                fTrhumbnail.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                success = false;
            }
        }

        if (!success) {
            if (!pictureFile.delete()) {
                LogUtil.errorLog(TAG, "pictureFile.delete fail");
            }
            if (!fTrhumbnail.delete()) {
                LogUtil.errorLog(TAG, "thumbnailFile.delete fail");
            }
            throw new InnerException("IOException creat file fail");
        }

        try {
            realPlayer.capturePictrue(filePath, thumbnailPath, resources, logoid);
        } catch (PlaySDKException e) {
            if (!pictureFile.delete()) {
                LogUtil.errorLog(TAG, "pictureFile.delete fail");
            }
            if (!fTrhumbnail.delete()) {
                LogUtil.errorLog(TAG, "thumbnailFile.delete fail");
            }
            throw e;
        } catch (InnerException e) {
            if (!pictureFile.delete()) {
                LogUtil.errorLog(TAG, "pictureFile.delete fail");
            }
            if (!fTrhumbnail.delete()) {
                LogUtil.errorLog(TAG, "thumbnailFile.delete fail");
            }
            throw e;
        }
        // Only the full picture is passed to MediaScanner; the thumbnail is not.
        MediaScanner scanner = new MediaScanner(mContext);
        scanner.scanFile(filePath, "jpg");
        return filePath;
    }

    public byte[] getPictrue() throws PlaySDKException, InnerException {
        return realPlayer.getPictrue();
    }

    public Calendar getOSDTime() {
        return realPlayer.getOSDTime();
    }

    /**
     * 清晰度切换
     *
     * @param iMode 清晰度
     * @throws BaseException
     */
    public void setVedioMode(CameraInfoEx cameraInfoEx, int iMode) throws BaseException {
        // Sends the level to EzvizAPI for the camera passed in, not for mCameraInfoEx, and changes
        // neither the held camera nor the running stream within this method.
        EzvizAPI.getInstance().setDeviceVideoLevel(cameraInfoEx.getCameraID(), cameraInfoEx.getDeviceID(), cameraInfoEx.getChannelNo(), iMode);
    }

    /**
     * 获取播放状态
     */
    public int getStatus() {
        return realPlayer.getStatus();
    }

    // 0:自动选择取流方式 1:按设备指定的取流方式
    private int playMode = 0;

    /**
     * 设置播放视图
     */
    public void setPlaySurface(SurfaceHolder surface) {
        realPlayer.setPlaySurface(surface);
    }

    /**
     * 获取播放视图
     *
     * @return surface view
     */
    public SurfaceHolder getPlaySurface() {
        return realPlayer.getPlaySurface();
    }

    public boolean startAdPlay() {
        return realPlayer.startAdPlay();
    }

    public void stopAdPlay() {
        realPlayer.stopAdPlay();
    }

    public long getStreamFlow() {
        return realPlayer.getStreamFlow();
    }

    /**
     * Adds the bytes the RealPlayer counted since its last reset into the stored totals, then
     * resets that counter. For example, a stored total of 5000 and a current flow of 300 give a
     * total of 5300 and a current flow of 300.
     */
    public void setStreamFlow() {
        LocalInfo localInfo = LocalInfo.getInstance();
        long curFlow = realPlayer.getStreamFlow();
        String lastDate = localInfo.getDate();

        Calendar cal = Calendar.getInstance();
        // Today's date as yyyyMMdd, with Calendar's zero-based month shifted by one; its first six
        // characters are year and month.
        String date = String.format("%04d%02d%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
        //总流量
        long totleFlow = localInfo.getTotleFlow();
        totleFlow += curFlow;
        localInfo.setTotleFlow(totleFlow);

        //当前流量
        localInfo.setCurFlow(curFlow);

        //月流量
        String lMonth = lastDate.substring(0, 6);
        // The stored date must have at least six characters, or substring throws. A different year
        // and month restarts the month total at the current flow: a stored 800 plus 300 gives 1100
        // in the same month but 300 in a new one.
        String cMonth = date.substring(0, 6);
        if (lMonth.equalsIgnoreCase(cMonth)) {
            long monthTotal = localInfo.getMonthFlow();
            monthTotal += curFlow;
            localInfo.setMonthFlow(monthTotal);
        } else {
            localInfo.setMonthFlow(curFlow);
        }

        //日流量
        if (lastDate.equalsIgnoreCase(date)) {
            // Same day as the stored date adds to today's total; any other day restarts it at the
            // current flow.
            long dayTotal = localInfo.getTodayFlow();
            dayTotal += curFlow;
            localInfo.setTodayFlow(dayTotal);
        } else {
            localInfo.setTodayFlow(curFlow);
        }

        // The date is saved last, so the month and day comparisons above use the date of the
        // previous call.
        localInfo.setDate(date);
        // Without this reset the same bytes would be added again on the next call.
        realPlayer.resetStreamFlow();
    }

    /**
     * Discards the counted flow without adding it to the stored totals, unlike setStreamFlow.
     */
    public void resetStreamFlow() {
        realPlayer.resetStreamFlow();
    }

    public void setDisplayRegion(boolean bEnable, CustomRect rcWnd, CustomRect rcRegion)
            throws PlaySDKException, InnerException {
        realPlayer.setDisplayRegion(bEnable, rcWnd, rcRegion);
    }
}
