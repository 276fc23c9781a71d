package cn.com.dalverix.control.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import cn.com.dalverix.control.R;

import com.lechange.demo.business.util.AudioPlayer;
import com.lechange.demo.business.util.DialogUtils;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.listener.IntercomListener;
import com.telvozo.cloud.intercom.manager.IntercomManager;
import com.melrarel.VideoCallFragment;

import java.io.File;
import java.util.ArrayList;

/*
 * 可视对讲 通话界面
 */
public class IntercomCallActivity extends FragmentActivity implements
        SensorEventListener, AudioManager.OnAudioFocusChangeListener, IntercomListener {

    private static final String TAG = IntercomCallActivity.class.getSimpleName();
    private ImageView answerView;
    private ImageView hangupView;
    private Button captureButton;
    private Button videoButton;
    private ImageView speakerView;
    private AudioManager audioManager;
    private CaptureTimer captureTimer;
    private Vibrator vibrator;
    private boolean videoEnabled = true;//是否视频开启,默认开启
    private boolean videoOpen;
    private PowerManager.WakeLock wakeLock;
    private SensorManager sensorManager;
    private Button connectHangUpButton;
    private boolean connected;
    private boolean speakerOn;
    private boolean audioCallOpened;
    private boolean callConnected;
    private boolean firstNetworkEvent = true;
    private TextView deviceNameText;
    private TextView unlockText;
    private TextView noWifiText;
    private Context context;
    private LinearLayout defaultImageLayout;// 封面图
    private ArrayList<String> snapshotPaths = new ArrayList<String>();
    private VideoCallFragment videoFragment;
    private EventInfo eventInfo;
    private boolean answered = false;

    private boolean videoCallPending = true;

    private boolean hangUpRequested;

    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!firstNetworkEvent) {
                String action = intent.getAction();
                Log.e(TAG, "onReceive, action " + action);
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo neti0 = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo neti1 = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    boolean i0 = neti0 != null && neti0.isConnected();
                    boolean i1 = neti1 != null && neti1.isConnected();
                    if (i0 || i1) {
                        new Thread(reconnectTask).start();
                    }
                }
            } else {
                String action = intent.getAction();
                firstNetworkEvent = false;
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo neti1 = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    boolean i1 = neti1 != null && neti1.isConnected();
                    if (!i1) {
                        DialogUtils.showIntercomMsgCenter(IntercomCallActivity.this.context, R.string.video_intercom_without_wifi);
                    }
                }
            }
        }
    };
    private Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            int ret = IntercomManager.reconnectIntercom();
            Log.i(TAG, "reconnectIntercom+Ret:" + ret);
        }
    };

    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    videoOpen = true;
                    IntercomCallActivity.this.noWifiText.setVisibility(View.GONE);
                    DialogUtils.showIntercomMsgCenter(context, R.string.intercom_video_open);
                    toggleVideo();
                    break;
                case 2:
                    videoOpen = false;
                    DialogUtils.showIntercomMsgCenter(context, R.string.intercom_video_close);
                    toggleVideo();
                    break;
                case 3:
                    DialogUtils.showIntercomMsgCenter(context, R.string.intercom_talk_unlock_success);
                    break;
                case 4:
                    DialogUtils.showIntercomMsgCenter(context, R.string.unlock_failed);
                    unlockText.setEnabled(true);
                    break;
                case 5:
                    startAudioCall();
                    break;
                case 6:
                    videoFragment.onResume();
                    break;
                case 7:
                    DialogUtils.showIntercomMsgCenter(context, R.string.intercom_net_error);
                    break;
                case 8:
                    if (videoEnabled || answered) {
                        DialogUtils.showIntercomMsgCenter(context, R.string.intercom_net_bad);
                    }
                    break;
                case 9:
                    break;
                case 10:
                    if (videoEnabled) {
                        DialogUtils.showIntercomMsgCenter(context, R.string.intercom_video_stop);
                    }
                    break;
            }
        }
    };

    private void startAudioCall() {
        connected = true;
        stopRinging();
        deviceNameText.setVisibility(View.GONE);
        updateCallButtons();
        setWakeLockHeld(true);
        if (!audioCallOpened) {
            IntercomManager.openAudioCall();
            audioCallOpened = true;
        }
        if (!callConnected) {
            callConnected = true;
        }
        if (!audioManager.isSpeakerphoneOn()) {
            audioManager.setSpeakerphoneOn(true);
        }
        audioManager.setRouting(AudioManager.MODE_NORMAL, AudioManager.ROUTE_EARPIECE, AudioManager.ROUTE_ALL);
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
    }

    @Override
    public void answerAck(int ret) {
        if (ret == 1) {
            messageHandler.sendEmptyMessage(5);
        } else {
            messageHandler.sendEmptyMessage(7);
        }
    }

    @Override
    public void appCallSuccess(int i) {

    }

    @Override
    public void cameraOffline() {

    }

    @Override
    public void closeVideoAck(int ret) {
        if (ret == 1) {
            messageHandler.sendEmptyMessage(2);
        } else {
            messageHandler.sendEmptyMessage(7);
        }
    }

    @Override
    public void deviceCallSuccess(EventInfo eventInfo) {

    }

    @Override
    public void deviceHookSuccess() {

    }

    @Override
    public void hangupReasonAck(String errorDes) {

    }

    @Override
    public void houseChangeAck(byte[] bytes) {

    }

    @Override
    public void leaveWordAck(int i) {

    }

    @Override
    public void monitorSuccess(int i) {

    }

    @Override
    public void monitorSuccess(int i, boolean b, boolean b1) {

    }

    @Override
    public void netStateAck() {
        messageHandler.sendEmptyMessage(9);
    }

    @Override
    public void networkBadAck() {
        messageHandler.sendEmptyMessage(8);
    }

    @Override
    public void networkErr(int i) {
        Log.i(TAG, "networkErr:" + i);
        messageHandler.sendEmptyMessage(7);
    }

    @Override
    public void onError(String s) {
    }

    @Override
    public void openAck(int ret) {
        if (ret == 1) {
            messageHandler.sendEmptyMessage(3);
        } else {
            messageHandler.sendEmptyMessage(4);
        }
    }

    @Override
    public void openVideoAck(int ret) {
        if (ret == 1) {
            messageHandler.sendEmptyMessage(1);
        } else {
            messageHandler.sendEmptyMessage(7);
        }
    }

    @Override
    public void playFirstVideo() {

    }

    @Override
    public void rcvFirstVideo() {

    }

    @Override
    public void rcvHangUp(int i) {
        finish();
    }

    @Override
    public void rcvHookNotify(String s) {

    }


    private void stopRinging() {
        AudioPlayer.getInstance().stop();

        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
        audioManager.setMode(AudioManager.MODE_NORMAL);
        Log.d(TAG, "stopRinging");
    }

    private void updateCallButtons() {
        answerView.setVisibility(connected ? View.INVISIBLE : View.VISIBLE);
        connectHangUpButton.setVisibility(connected ? View.VISIBLE : View.INVISIBLE);
        speakerView.setEnabled(connected);
        speakerView.setVisibility(connected ? View.VISIBLE : View.GONE);
        if (connected) {
            Drawable speakerDrawable = getResources().getDrawable(speakerOn ? R.mipmap.speaker_able : R.mipmap.speaker_disable);
            speakerDrawable.setBounds(0, 0, speakerDrawable.getMinimumWidth(), speakerDrawable.getMinimumHeight());
            speakerView.setImageDrawable(speakerDrawable);
        }

        captureButton.setEnabled(videoEnabled);

        if (!videoEnabled) { //视频设置不可用状态
            defaultImageLayout.setVisibility(View.VISIBLE);
        } else { //视频设置可用
            if (videoCallPending) { //视频请求未发送
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        defaultImageLayout.setVisibility(View.GONE);
                    }
                }, 1000);
                videoCallPending = false;
            } else { //恢复视频显示
                videoFragment.onResume();
                defaultImageLayout.setVisibility(View.GONE);
            }
        }

        Drawable videoDrawable = getResources().getDrawable(videoEnabled ? R.mipmap.btn_video_on : R.mipmap.btn_video_off);
        videoDrawable.setBounds(0, 0, videoDrawable.getMinimumWidth(), videoDrawable.getMinimumHeight());
        videoButton.setCompoundDrawables(null, videoDrawable, null, null);
    }

    private void hangUp() {
        Log.d(TAG, "hangup");
        hangUpRequested = true;
        IntercomManager.terminateCall(2);
        finish();
    }

    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, intentFilter);
    }

    private void toggleVideo() {
        videoEnabled = !videoEnabled;
        if (videoEnabled && videoCallPending) {
            IntercomManager.openVideoCall();
            videoFragment.onResume();
            videoCallPending = false;
        }

        Drawable videoDrawable = getResources().getDrawable(videoEnabled ? R.mipmap.btn_video_on : R.mipmap.btn_video_off);
        videoDrawable.setBounds(0, 0, videoDrawable.getMinimumWidth(), videoDrawable.getMinimumHeight());
        videoButton.setCompoundDrawables(null, videoDrawable, null, null);

        if (!videoEnabled) {
            defaultImageLayout.setVisibility(View.VISIBLE);
        } else {
            defaultImageLayout.setVisibility(View.GONE);
        }

        captureButton.setEnabled(videoEnabled);
    }

    @SuppressLint("InvalidWakeLockTag")
    private void setWakeLockHeld(boolean screenOn) {
        if (screenOn) {
            if (wakeLock == null) {
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                wakeLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "leelencloud");
            }
            if (wakeLock != null) {
                wakeLock.acquire();
            }

        } else {
            if (wakeLock == null) {
                return;
            }
            wakeLock.release();
            wakeLock = null;
        }
    }

    private void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    private void turnScreenOn() {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(
                    PowerManager.FULL_WAKE_LOCK
                            | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                    "incall");
        }
        wakeLock.acquire();
        wakeLock.release();
        wakeLock = null;
    }

    private void startRinging() {
        Log.i(TAG, "eventInfo.deviceName:" + eventInfo.deviceName);
        if (eventInfo.deviceName != null) {
            deviceNameText.setVisibility(View.VISIBLE);
            deviceNameText.setText(eventInfo.deviceName);
        }
        boolean isNotRinging = true;
        int ringerMode = audioManager.getRingerMode();
        Log.d(TAG, "startRinging mode is " + ringerMode);
        switch (ringerMode) {
            case AudioManager.RINGER_MODE_SILENT:
                isNotRinging = false;
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                // 振动模式不响铃，只振动
                isNotRinging = false;
            case AudioManager.RINGER_MODE_NORMAL:
                if (vibrator != null) {
                    vibrator.vibrate(new long[]{0, 1000, 1000}, 1);
                }
                break;
        }
        if (isNotRinging) {
            audioManager.setMode(AudioManager.MODE_RINGTONE);

            String ringtoneUri = Settings.System.DEFAULT_RINGTONE_URI.toString();
            AudioPlayer.getInstance().start(this, ringtoneUri, AudioManager.STREAM_RING, true);
        }
    }

    public void onAnswer(View view) {
        boolean recordDenyed = PermissionChecker.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PermissionChecker.PERMISSION_GRANTED;
        if (recordDenyed) {
            DialogUtils.showIntercomMsgCenter(context, R.string.no_record_permission);
            return;
        }
        unlockText.setEnabled(true);
        Log.d(TAG, "onAnswer");
        answered = true;
        videoEnabled = true;
        videoOpen = true;
        boolean needOpenVideo = true;
        if (needOpenVideo && videoCallPending) {
            IntercomManager.openVideoCall();
            videoCallPending = false;
        }
        IntercomManager.answerCall();
    }

    public void onAnswerHangUp(View view) {
        hangUp();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = this;
        eventInfo = (EventInfo) getIntent().getSerializableExtra("eventInfo");
        if (eventInfo == null) {
            this.finish();
            return;
        }
        Log.i(TAG, "onCreate");
        videoOpen = true;
        IntercomManager.openVideoCall();
        initViews();
        registerNetworkReceiver();

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor proximity = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        sensorManager.registerListener(this, proximity, SensorManager.SENSOR_DELAY_NORMAL);
        speakerOn = true;
        turnScreenOn();
        startRinging();
        updateCallButtons();
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        Toast.makeText(this, "呼叫住家号:" + eventInfo.neighStructure + "\n小区号:" + eventInfo.neighNo, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 没有通话信息时界面未初始化就已关闭
        if (captureTimer == null) {
            return;
        }
        captureTimer.cancel();
        if (!hangUpRequested) {
            hangUp();
        }
        stopRinging();
        audioManager.abandonAudioFocus(this);
        releaseWakeLock();
        IntercomManager.removeListener(this);
        sensorManager.unregisterListener(this);
        unregisterReceiver(connectivityReceiver);
        snapshotPaths.clear();
        DialogUtils.dismissDialog();
    }


    public void onHangUp(View view) {
        hangUp();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hangUp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntercomManager.removeListener(this);
        IntercomManager.addListener(this);
    }

    public void onSnapImage(View view) {
        if (snapshotPaths.size() >= 5) {
            DialogUtils.showIntercomMsgCenter(context, R.string.snapimage_max);
            return;
        }
        String path = Environment.getExternalStorageDirectory().getPath() + File.separator + System.currentTimeMillis() + ".jpg";
        IntercomManager.snapShot(path);
        captureButton.setEnabled(false);
        captureTimer.start();

        if (path != null) {
            snapshotPaths.add(path);
            DialogUtils.showIntercomMsgCenter(context, R.string.snapimage_success);
        } else {
            DialogUtils.showIntercomMsgCenter(context, R.string.snapimage_failed);
        }
    }

    public void onSpeakerChange(View view) {
        speakerOn = !speakerOn;
        Drawable speakerDrawable = getResources().getDrawable(speakerOn ? R.mipmap.speaker_able : R.mipmap.speaker_disable);
        speakerDrawable.setBounds(0, 0, speakerDrawable.getMinimumWidth(), speakerDrawable.getMinimumHeight());
        speakerView.setImageDrawable(speakerDrawable);
        audioManager.setSpeakerphoneOn(speakerOn);
        if (!speakerOn) {
            audioManager.setRouting(AudioManager.MODE_NORMAL, AudioManager.ROUTE_EARPIECE, AudioManager.ROUTE_ALL);
            setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void onUnlock(View view) {
        Log.i(TAG, "unlock");
        unlockText.setEnabled(false);
        DialogUtils.showIntercomMsgCenter(context, R.string.unlocking);
        IntercomManager.openDoor();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    public void onVideoChange(View view) {
        if (!videoOpen) {
            IntercomManager.videoChange(true);
        } else {
            IntercomManager.videoChange(false);
        }
    }

    public void initViews() {
        setContentView(R.layout.activity_intercom_call);
        answerView = (ImageView) findViewById(R.id.answer);
        hangupView = (ImageView) findViewById(R.id.hangup);
        captureButton = (Button) findViewById(R.id.captureImage);
        videoButton = (Button) findViewById(R.id.video);
        speakerView = (ImageView) findViewById(R.id.speaker);
        connectHangUpButton = (Button) findViewById(R.id.connecthangup);
        defaultImageLayout = (LinearLayout) findViewById(R.id.defaultimage);
        noWifiText = (TextView) findViewById(R.id.tv_no_wifi);
        deviceNameText = (TextView) findViewById(R.id.intercom_device_name);
        unlockText = (TextView) findViewById(R.id.unlock);

        findViewById(R.id.back_icon).setOnClickListener(v -> finish());
        speakerView.setEnabled(false);
        captureTimer = new CaptureTimer(2000, 500);
        videoFragment = new VideoCallFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.display, videoFragment);
        ft.commit();
    }

    @Override
    public void videoStopAck() {
        messageHandler.sendEmptyMessage(10);
    }

    @Override
    public void transferCall(String s) {

    }

    @Override
    public void wanLoginoutAck() {

    }

    @Override
    public void reconnectAck(int ret) {
        Log.i(TAG, "reconnectAck:" + ret);
        if (ret == 1) {
            messageHandler.sendEmptyMessage(6);
        } else {
            messageHandler.sendEmptyMessage(7);
        }
    }

    private class CaptureTimer extends CountDownTimer {

        public CaptureTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (videoEnabled) {
                captureButton.setEnabled(true);
            } else {
                captureButton.setEnabled(false);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }
}
