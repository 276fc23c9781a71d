/*
 * Keeps a WAN heartbeat running while the service lives. onCreate starts a handler thread, sets a
 * repeating wakeup alarm that restarts this service every 30 seconds with msgType 1, and opens the
 * heartbeat at once. onStartCommand turns the intent's msgType and optional string array into a
 * Message for that thread, where type 1 calls wanConnOpen: it sends one heartbeat now if the
 * periodic executor is running, or otherwise starts it. onDestroy cancels the alarm through an
 * equal PendingIntent, quits the looper, unregisters the receiver and closes the heartbeat.
 */
package com.telvozo.cloud.intercom.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import intercom.connect.ConnectWan;
import intercom.cloud.core.net.thread.TaskExecutor;

/**
 * 心跳服务
 * <p>
 * 通过 AlarmManager 每30秒唤醒一次服务
 */
public class HeartbeatService extends Service {
    private static final String TAG = "HeartbeatService";

    public boolean wanConnected = false;

    public ConnectWan heartbeat;

    /**
     * Volatile because onCreate writes these and onStartCommand reads handler later to post
     * messages.
     */
    public volatile Looper looper;
    public volatile MessageHandler handler;

    public long lastActiveTime = 0;

    // 网络变化广播接收器
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

            }
        }
    };

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means the service cannot be bound; it is only ever started.
        return null;
    }

    @Override
    public void onCreate() {
        IntercomLogUtils.v(TAG, "onCreate");

        // Every message is handled on this background thread, so the alarm-driven wanConnOpen
        // calls run off the main thread.
        HandlerThread thread = new HandlerThread("HandlerThread[" + TAG + "]");
        thread.start();
        looper = thread.getLooper();
        handler = new MessageHandler(looper);

        IntercomLogUtils.v(TAG, "start KeepAlive");
        Intent intent = new Intent(this, HeartbeatService.class);
        intent.putExtra("msgType", 1);
        // onDestroy builds an equal intent with the same request code 0, so it gets back this
        // PendingIntent and can cancel the alarm.
        PendingIntent sender = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The first trigger is the current elapsed time, so it fires almost at once, then every
        // 30000 ms, waking the device if it sleeps.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), 30000L, sender);

        // Opening directly starts the heartbeat without waiting for the first alarm delivery.
        wanConnOpen();

        // 注册网络连接监听
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, filter);
    }

    @Override
    public void onDestroy() {
        IntercomLogUtils.v(TAG, "onDestroy");

        IntercomLogUtils.v(TAG, "stop KeepAlive");
        Intent intent = new Intent(this, HeartbeatService.class);
        intent.putExtra("msgType", 1);
        PendingIntent sender = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.cancel(sender);

        // quit drops messages still queued, so alarm messages posted just before destroy are not
        // handled.
        looper.quit();

        // 注销广播接收者
        unregisterReceiver(connectivityReceiver);

        wanConnClose();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        IntercomLogUtils.v(TAG, "onStartCommand intent " + intent + ", flags " + flags + ", startId " + startId);
        // 有启动信息
        if (intent != null && intent.hasExtra("msgType")) {
            // The -1 default covers an extra that exists but is not an int; the alarm intent
            // yields 1.
            int msgType = intent.getIntExtra("msgType", -1);
            String[] msgStrArr = null;
            if (intent.hasExtra("msgStrArr")) {
                msgStrArr = intent.getStringArrayExtra("msgStrArr");
            }
            Message msg = handler.obtainMessage();
            msg.what = msgType;

            if (msgStrArr != null) {
                // Without the array, obj stays null; the handler reads only what, not obj.
                msg.obj = msgStrArr;
            }

            // 发送消息到handler
            msg.sendToTarget();

            IntercomLogUtils.i(TAG, "msgType " + msgType);
        } else {
            IntercomLogUtils.i(TAG, "intent has no extra 'msgType'");
        }
        // START_STICKY asks the system to recreate the service after it is killed, which restarts
        // the heartbeat via onCreate.
        return START_STICKY;
    }

    /**
     * 打开 WAN 的连接
     */
    public final void wanConnOpen() {
        IntercomLogUtils.v(TAG, "wanConnOpen");
        // After wanConnClose sets heartbeat to null, the next open fetches the shared ConnectWan
        // instance again.
        if (heartbeat == null) {
            heartbeat = ConnectWan.getInstance();
        }
        if (heartbeat != null) {
            IntercomLogUtils.v(heartbeat.tag, "open");
            ScheduledThreadPoolExecutor executor = heartbeat.heartbeatExecutor;
            // 心跳已在运行时立即发送一次，否则启动定时心跳
            if (executor != null && !executor.isShutdown()) {
                IntercomLogUtils.v(heartbeat.tag, "heartbeatOnce");
                TaskExecutor.getInstance().execute(heartbeat.heartbeatTask);
            } else {
                IntercomLogUtils.v(heartbeat.tag, "startHeartbeat");
                ScheduledThreadPoolExecutor current = heartbeat.heartbeatExecutor;
                if (current == null || current.isShutdown()) {
                    // Runs on one thread with no initial delay; with a heartbeatInterval of 10,
                    // beats go out at 0, 10, 20 seconds and so on.
                    heartbeat.heartbeatExecutor = new ScheduledThreadPoolExecutor(1);
                    heartbeat.heartbeatExecutor.scheduleAtFixedRate(heartbeat.heartbeatTask, 0L, heartbeat.heartbeatInterval, TimeUnit.SECONDS);
                }
            }
        }
    }

    /**
     * 关闭 WAN 的连接
     */
    public final void wanConnClose() {
        IntercomLogUtils.v(TAG, "wanConnClose");
        if (heartbeat != null) {
            IntercomLogUtils.v(heartbeat.tag, "close");
            IntercomLogUtils.v(heartbeat.tag, "stopHeartbeat");
            ScheduledThreadPoolExecutor executor = heartbeat.heartbeatExecutor;
            // shutdownNow interrupts a running beat and drops pending ones; setting the field to
            // null makes the next wanConnOpen build a new executor.
            if (executor != null && !executor.isShutdown()) {
                heartbeat.heartbeatExecutor.shutdownNow();
                heartbeat.heartbeatExecutor = null;
            }
            // The shared ConnectWan is reset and the reference dropped, so a later open starts
            // from getInstance again.
            heartbeat.reset();
            heartbeat = null;
        }
    }

    /**
     * 消息处理类
     */
    private final class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message msg) {
            IntercomLogUtils.i(TAG, "handleMessage");
            int type = msg.what;
            // 闹钟每30秒唤醒：发送心跳
            if (type == 1) {
                wanConnOpen();
            }
        }
    }
}
