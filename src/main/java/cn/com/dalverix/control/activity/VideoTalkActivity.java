/*
 * Runs the screen for an incoming video-intercom call. A background thread polls the device's call
 * status every two seconds and posts messages to a main-thread handler. That handler shows the
 * answer, hang-up and open-door controls while the status is "ring", and closes the screen once it
 * reports "idle". Answering sends an "answer" signal; on success it creates two players for the
 * same device and channel, one muted video player drawn on the surface and one for voice talk, and
 * talk starts only after live video succeeds. Hanging up or rejecting sends its own signal and
 * then releases both players. Pausing releases everything but remembers whether video was playing,
 * so resume or a new surface can restart it.
 */
package cn.com.dalverix.control.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dalverix.control.R;
import cn.com.dalverix.control.AppConstants;
import cn.com.dalverix.control.ProgressHelper;
import cn.com.dalverix.control.net.HttpClient;
import cn.com.dalverix.control.net.ResultCallback;
import cn.com.dalverix.control.net.util.JsonUtil;
import cn.com.dalverix.control.net.util.OpenDoorResult;
import cn.com.dalverix.control.net.util.ToastUtil;

import com.hikvision.cloud.sdk.CloudOpenSDK;
import com.hikvision.cloud.sdk.core.CloudVideoPlayer;
import com.hikvision.cloud.sdk.core.OnCommonCallBack;
import com.hikvision.cloud.sdk.core.TalkCallInfo;

import java.util.concurrent.ConcurrentHashMap;

public class VideoTalkActivity extends Activity {

    private CloudVideoPlayer realPlayer;
    private String deviceSerial;
    private int channel;
    private SurfaceHolder surfaceHolder;
    private ProgressBar progressBar;
    private LinearLayout bgLayout;
    private ImageView answerButton;
    private ImageView hangUpButton;
    private TextView openDoorButton;
    private TextView positionText;

    private boolean realPlaying;
    private boolean playOnSurfaceReady;

    private TextView tipsText;
    private boolean needVerifyCode;
    // 设备呼叫的状态
    private static String deviceStatus;

    /**
     * Reused for every open-door request; the click handler clears it before refilling, so keys
     * from an earlier click never carry over.
     */
    protected ConcurrentHashMap<String, String> paramMap;

    /**
     * Only the first "ring" message shows the answer button. Once the user taps it and it is
     * hidden, later ring polls leave it hidden.
     */
    private boolean firstRing = true;
    /**
     * The message code is ignored: the switch reads the shared static status written by the poll
     * thread. It may therefore see a newer value than the one that caused the message.
     */
    private Handler statusHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (deviceStatus) {
                case "idle":  // idle == 正常时
                    realPlaying = false;
                    showToast("对方已挂断");
                    // 延迟一会 再退出
                    new Handler().postDelayed(() -> finish(), 600);
                    answerButton.setVisibility(View.GONE);
                    hangUpButton.setVisibility(View.GONE);
                    openDoorButton.setVisibility(View.GONE);
                    break;
                case "ring": // ring == 响铃时间
                    if (firstRing) {
                        firstRing = false;
                        answerButton.setVisibility(View.VISIBLE);
                    }
                    hangUpButton.setVisibility(View.VISIBLE);
                    openDoorButton.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    // 轮训的状态
    private static class StatusPollThread extends Thread {
        /**
         * Checked once per loop and again before each send. Clearing it stops new messages, but a
         * sleep already under way still runs out, up to 2 s, before the thread exits.
         */
        public boolean running = true;
        private Handler handler;

        public StatusPollThread(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            super.run();
            while (running) {
                try {
                    // 设置设备目前的状态
                    deviceStatus = CloudOpenSDK.getInstance().getVideoIntercomCallStatus(AppConstants.deviceSerial);
                    Log.d("gzf","设备的状态： " + deviceStatus);
                    if ("idle".equals(deviceStatus)) {        // idle == 正常时
                        if (running) {
                            // Code 1 means idle and 0 means any other status; the receiving
                            // handler branches on the status value, not on this code.
                            handler.sendEmptyMessage(1);
                        }
                    } else if (running) {
                        handler.sendEmptyMessage(0);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                try {
                    // Sets the polling interval: one status query, then a 2000 ms wait.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private StatusPollThread statusThread;

    // 开始轮询线程
    private void startStatusThread() {
        // Creates a fresh thread on every call; onResume calls this each time, and the previous
        // thread has already been stopped by onPause.
        statusThread = new StatusPollThread(statusHandler);
        statusThread.start();
    }

    // 停止轮询线程
    private void stopStatusThread() {
        if (statusThread != null) {
            // The thread is not interrupted, only told to stop. Nulling the field lets the next
            // start create a new thread instead of reusing a finished one.
            statusThread.running = false;
            statusThread = null;
        }
    }

    private boolean talking = false;
    private CloudVideoPlayer talkPlayer;


    /**
     * Can be called more than once: each player is null-checked and then nulled. It runs from
     * onPause, onDestroy and the hang-up and reject success paths.
     */
    private void releasePlayers() {
        // 停止轮训的线程
        stopStatusThread();
        // 停止播放后释放播放器
        if (realPlayer != null) {
            realPlayer.stopRealPlay();
            realPlaying = false;
            realPlayer.release();
            realPlayer = null;
        }
        // 停止说话后释放
        if (talkPlayer != null) {
            talkPlayer.stopVoiceTalk();
            talkPlayer.release();
            talkPlayer = null;
        }
        if (statusHandler != null) {
            // Drops status messages still queued, so a stale "idle" or "ring" cannot act on views
            // after release.
            statusHandler.removeCallbacksAndMessages(null);
        }
    }

    // 说话的回调
    private CloudVideoPlayer.OnVoiceTalkListener voiceTalkListener = new CloudVideoPlayer.OnVoiceTalkListener() {
        @Override
        public void onStartVoiceTalkSuccess() {
            // Read by the answer button, which turns talk off when this is true and on when it is
            // false.
            talking = true;
            ProgressHelper.dismiss();
        }

        @Override
        public void onStopVoiceTalkSuccess() {
            talking = false;
            ProgressHelper.dismiss();
        }

        @Override
        public void onVoiceTalkFail(int errorCode, String status, String errorMsg, String referenceID) {
            // On failure the talking flag is left unchanged, so the next tap tries the same action
            // again.
            ProgressHelper.dismiss();
        }
    };

    // 拒绝通话
    private void rejectCall() {
        // Used only when no video is playing and the device is ringing. The call info is filled
        // with fixed location fields, the same as for answer and hang-up.
        ProgressHelper.show(this);
        // 与门禁机呼叫成功后需要联系
        TalkCallInfo talkCallInfo = new TalkCallInfo();
        talkCallInfo.setDeviceSerial(deviceSerial);
        talkCallInfo.setRoomNum("102");
        talkCallInfo.setPeriodNumber("1");
        talkCallInfo.setBuildingNumber("1");
        talkCallInfo.setUnitNumber("1");
        talkCallInfo.setFloorNumber("1");
        talkCallInfo.setDevIndex("1");
        talkCallInfo.setUnitType("outdoor");
        // On success both players are released and the screen closes. On failure the screen stays
        // open so the user can try again.
        CloudOpenSDK.getInstance().sendVideoIntercomCallSignal(talkCallInfo, "reject", new OnCommonCallBack() {
            @Override
            public void onSuccess() {
                ProgressHelper.dismiss();
                showToast("拒接成功");
                realPlaying = false;
                releasePlayers();
                finish();
            }

            @Override
            public void onFailed(Exception e) {
                // 失败
                ProgressHelper.dismiss();
                showToast("拒接失败：" + e.getMessage());
            }
        });
    }

    // 真正开始预览的回调
    private CloudVideoPlayer.OnRealPlayListener realPlayListener = new CloudVideoPlayer.OnRealPlayListener() {
        @Override
        public void onRealPlaySuccess() {
            // 设置本地播放状态
            realPlaying = true;
            // 取消提示
            progressBar.setVisibility(View.GONE);

            // 开始说话
            talkPlayer.startVoiceTalk();
        }

        @Override
        public void onRealPlayFailed(int errorCode, String status, String errorMsg, String referenceID) {
            // For example, code 400 with message "x" shows "errorCode：400, x".
            showToast(String.format("errorCode：%d, %s", errorCode, errorMsg));
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onStopRealPlaySuccess() {

        }

        @Override
        public void onVideoSizeChanged(int videoWidth, int videoHeight) {

        }
    };

    // 接听
    private void answerCall() {
        // 与门禁机呼叫成功后需要联系
        ProgressHelper.show(this);
        TalkCallInfo talkCallInfo = new TalkCallInfo();
        talkCallInfo.setDeviceSerial(deviceSerial);
        talkCallInfo.setRoomNum("102");
        talkCallInfo.setPeriodNumber("1");
        talkCallInfo.setBuildingNumber("1");
        talkCallInfo.setUnitNumber("1");
        talkCallInfo.setFloorNumber("1");
        talkCallInfo.setDevIndex("1");
        talkCallInfo.setUnitType("outdoor");

        // Players are created only after the device accepts the answer.
        CloudOpenSDK.getInstance().sendVideoIntercomCallSignal(talkCallInfo, "answer", new OnCommonCallBack() {
            @Override
            public void onSuccess() {
                ProgressHelper.dismiss();
                tipsText.setText("正在通话中");
                // 开始预览
                startPlayers(needVerifyCode);
                showToast("接听成功");
            }

            @Override
            public void onFailed(Exception e) {
                // 失败
                ProgressHelper.dismiss();
                showToast("接听失败：" + e.getMessage());
                tipsText.setText("接听失败");
                // Shows the answer button again, since the click handler hid it, so the user can
                // retry while the device is still ringing.
                answerButton.setVisibility(View.VISIBLE);
            }
        });
    }

    // 挂断
    private void hangUpCall() {
        // 与门禁机呼叫成功后需要联系
        ProgressHelper.show(this);
        TalkCallInfo talkCallInfo = new TalkCallInfo();
        talkCallInfo.setDeviceSerial(deviceSerial);
        talkCallInfo.setRoomNum("102");
        talkCallInfo.setPeriodNumber("1");
        talkCallInfo.setBuildingNumber("1");
        talkCallInfo.setUnitNumber("1");
        talkCallInfo.setFloorNumber("1");
        talkCallInfo.setDevIndex("1");
        talkCallInfo.setUnitType("outdoor");

        // Used once video is live. On success it releases players and closes the screen; on
        // failure the call stays up.
        CloudOpenSDK.getInstance().sendVideoIntercomCallSignal(talkCallInfo, "hangUp", new OnCommonCallBack() {
            @Override
            public void onSuccess() {
                ProgressHelper.dismiss();
                showToast("挂断成功");
                releasePlayers();
                finish();
            }

            @Override
            public void onFailed(Exception e) {
                // 失败
                ProgressHelper.dismiss();
                showToast("挂断失败：" + e.getMessage());
            }
        });
    }


    // 一键开门
    public void openDoor(ConcurrentHashMap<String, String> params) {
        // The reply is parsed as an open-door result whose success flag picks the toast. A parse
        // error is only logged and shows no toast.
        HttpClient.request(this, AppConstants.uploadUrl, params, new ResultCallback<String>(this) {

            @Override
            public void onSuccess(String bean) {
                super.onSuccess(bean);
                Log.d("gzf","一键开门---" + bean);
                try {
                    OpenDoorResult result = JsonUtil.parse(VideoTalkActivity.this, bean, OpenDoorResult.class);
                    if (result.isSuccess()) {
                        ToastUtil.show(VideoTalkActivity.this, "开门成功");
                    } else {
                        ToastUtil.show(VideoTalkActivity.this, "开门失败，请稍后重试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


    // 初始化布局
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_video_talk);

        // initViews must run before initListeners: the listeners use the buttons and paramMap that
        // it creates.
        initViews();
        initListeners();
        initData();
    }

    // 初始化数据
    protected void initData() {

    }

    // Activity销毁时候，释放视频播放器
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases players and stops polling again. This has no effect if onPause already did it.
        releasePlayers();
    }

    // activity本身左上角点击事件的触发
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // releasePlayers sets realPlaying to false, so the value is saved first and then kept as
        // the intent to resume playback.
        boolean wasPlaying = realPlaying;
        releasePlayers();
        playOnSurfaceReady = wasPlaying;
    }

    // 任务切换回来
    @Override
    protected void onResume() {
        super.onResume();
        // 重启轮询线程
        startStatusThread();
        // Restarts at once only if video was playing before the pause and the old surface is still
        // valid. Otherwise surfaceCreated restarts it when a new surface arrives.
        if (playOnSurfaceReady && surfaceHolder != null && surfaceHolder.getSurface().isValid()) {
            startPlayers(needVerifyCode);
        }
    }

    // 监听事件
    protected void initListeners() {
        // 一键开门的监听事件
        openDoorButton.setOnClickListener(view ->{
            // Each click sends the current device serial and user id from the shared constants.
            paramMap.clear();
            paramMap.put("deviceSerial", AppConstants.deviceSerial);
            paramMap.put("userId", AppConstants.userId);
            openDoor(paramMap);
        });

        // 退出对讲的监听事件
        findViewById(R.id.video_return).setOnClickListener(view -> finish());

        // 接听按钮点击时间
        answerButton.setOnClickListener(view -> {
            // While video is live, this button toggles voice talk. The progress indicator shown
            // here is dismissed by the talk listener's callbacks.
            if (realPlaying) {  // 正在播放
                ProgressHelper.show(VideoTalkActivity.this);
                if (talking) {
                    talkPlayer.stopVoiceTalk();
                } else {
                    talkPlayer.startVoiceTalk();
                }
            } else {        // 当前没有播放，此时，就是说接听用
                // Before video starts, a tap counts as answering, but only while the last polled
                // status is "ring".
                if ("ring".equals(deviceStatus)) {
                    tipsText.setText("连接中...");
                    answerButton.setVisibility(View.GONE);
                    answerCall();
                }
            }
        });

        // 挂断按钮的点击事件
        hangUpButton.setOnClickListener(view -> {
            // Hangs up an answered call, or rejects one that is still ringing; in any other status
            // the tap does nothing.
            if (realPlaying) {  // 正在播放
                hangUpCall();
            } else {
                if ("ring".equals(deviceStatus)) {
                    rejectCall();
                }
            }
        });
    }

    // 初始化view
    protected void initViews() {
        //真实的布局
        bgLayout = (LinearLayout) findViewById(R.id.video_bg);
        //surfaceView对象
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.videotalk_id_surface_v);
        //进度条对象
        progressBar = (ProgressBar) findViewById(R.id.videotalk_id_pb);
        //一键开门
        openDoorButton = (TextView) findViewById(R.id.video_open_door);
        // 接受按钮
        answerButton = (ImageView) findViewById(R.id.video_answer);
        // 挂断按钮
        hangUpButton = (ImageView) findViewById(R.id.video_hang_up);
        // "正在通话中"
        tipsText = (TextView) findViewById(R.id.videp_tips);
        // 位置
        positionText = (TextView) findViewById(R.id.videp_position);
        positionText.setText(AppConstants.position);

        // Serial and channel are copied once here, so every player and call signal uses the values
        // current when the screen was created.
        this.deviceSerial = AppConstants.deviceSerial;
        this.channel = AppConstants.channel;

        // 参数的Map值
        paramMap = new ConcurrentHashMap<>();
        //向SurfaceHolder注册一个回调函数
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            // The holder is stored for startPlayers. Playback starts here only when a pause or
            // surface loss left the resume flag set.
            @Override
            public void surfaceCreated(final SurfaceHolder holder) {
                //获得SurfaceHolder对象
                surfaceHolder = holder;
                //启动真实预览
                if (playOnSurfaceReady) {
                    startPlayers(needVerifyCode);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Keeps any resume intent that is already set, and adds one if video is playing
                // when the surface goes away.
                playOnSurfaceReady = playOnSurfaceReady || realPlaying;
            }
        });

    }

    //开启真实预览
    private void startPlayers(boolean playVerifyCode) {
        //创建播放器
        realPlayer = CloudOpenSDK.getInstance().createPlayer(deviceSerial, channel);
        // Two separate players on the same device and channel. The talk player gets no surface and
        // is used only for voice.
        talkPlayer = CloudOpenSDK.getInstance().createPlayer(deviceSerial, channel);

        realPlayer.setSurfaceHolder(surfaceHolder);
        realPlayer.setOnRealPlayListener(realPlayListener);
        talkPlayer.setOnVoicTalkListener(voiceTalkListener);

        //验证码
        if (playVerifyCode) {
            realPlayer.setPlayVerifyCode(AppConstants.verifyCode);
            talkPlayer.setPlayVerifyCode(AppConstants.verifyCode);
        }

        // 关闭音频
        realPlayer.closeSound();
        talkPlayer.closeSound();
        // 开始播放
        realPlayer.startRealPlay();
        // The progress bar stays visible until the real-play listener reports success or failure.
        progressBar.setVisibility(View.VISIBLE);
    }

}
