/*
 * Opens a door through the key agent SDK when the user taps the animated view or shakes the phone,
 * and plays a short shake animation while an attempt runs. The isOpening flag is the shared gate.
 * Taps, shakes and the scan callback set it, and the success, failure and error handlers or a
 * 7-second timer clear it. A typical path runs from a shake to openDoor, which scans, then to
 * scaningDevices, which starts the animation, then to findAvaliableKey, which opens with the key
 * found, and ends in onComplete or onError. The static mdlist holds the user's keys, and mb gates
 * the extra sound, vibration and activity effects.
 */
package com.eltavex.sdk.demo;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.kmgm.GifView;
import norrira.com.cn.zhxq.activity.kmgm.KmgmActivity;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.EltavexResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;

import com.dalretec.eltavex.sdk.EltavexKeyAgent;
import com.dalretec.eltavex.sdk.core.model.MDVirtualKey;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class OpenDoorFragment extends BaseKeyFragment
{
    public Vibrator vibrator;

    /**
     * Static, so the fragment that last ran init holds it; onDestroyView unregisters the shake
     * listener through it.
     */
    private static SensorManager sensorManager;

    private GifView gif1;

    /**
     * Message codes for mRotateHandler: ROTATE_START begins the animation and ROTATE_STOP clears
     * isOpening.
     */
    public static final int ROTATE_START = 0x64;

    public static final int ROTATE_STOP = 0xc8;

    /**
     * Static, so all instances share it; it is false while an animation runs, so repeated
     * ROTATE_START messages within that 1.2 seconds are dropped.
     */
    private static boolean rotateEnabled = true;

    private DoorRotateHandler mRotateHandler;


    /**
     * Holds the fragment weakly so a queued message does not keep a destroyed fragment reachable;
     * messages that arrive after it is collected are ignored.
     */
    private static class DoorRotateHandler extends Handler
    {

        private final WeakReference<OpenDoorFragment> doorFragmentReference;

        public DoorRotateHandler(OpenDoorFragment openDoorFragment)
        {
            this.doorFragmentReference = new WeakReference<OpenDoorFragment>(openDoorFragment);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            OpenDoorFragment doorFragment = doorFragmentReference.get();
            if (doorFragment == null)
            {
                return;
            }
            switch (msg.what)
            {
                case ROTATE_START:
                    if (rotateEnabled)
                    {
                        doorFragment.startRotateDoorOpenView();
                    }
                    break;
                case ROTATE_STOP:
                    doorFragment.isOpening = false;
                    break;
            }
        }
    }


    /**
     * The keys the user holds; a shake only starts an opening when this is non-empty, and
     * onComplete searches it for the record of the key that opened the door.
     */
    public static List<EltavexResult> mdlist = new ArrayList<EltavexResult>();
    /**
     * Gates the shake sound, the vibration and the KmgmActivity calls, and is passed to the dialog
     * and success displays.
     */
    public static boolean mb = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_door, container, false);
        init(view);
        return view;

    }

    /**
     * The accelerometer listener is registered here and unregistered in onDestroyView, so shakes
     * are only sensed while the view exists.
     */
    private void init(View view)
    {
        sensorManager = (SensorManager) getActivity().getSystemService(
                Context.SENSOR_SERVICE);
        sensorManager.registerListener(shakeListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);

        mRotateHandler = new DoorRotateHandler(OpenDoorFragment.this);
        vibrator = (Vibrator) getActivity().getSystemService(getActivity().VIBRATOR_SERVICE);
        gif1 = (GifView) view.findViewById(R.id.gif1);
        // A tap toggles: when idle it starts a scan-based opening, and during an attempt it only
        // clears isOpening so the next tap or shake can start again.
        gif1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isOpening) {
                    openDoor();
                } else {
                    isOpening = false;
                }
            }
        });

        isOpening = false;
        gif1.setDrawingCacheEnabled(true);
    }


    /**
     * Starts a scan rather than opening directly; the SDK then calls scaningDevices and
     * findAvaliableKey, which start the animation and open with the key found.
     */
    public void openDoor()
    {
        isOpening = true;
        showRedBaoDialog("Y",mb);
        EltavexKeyAgent.scanDevices();

    }

    /**
     * Opens with a given key record and skips the scan; without Bluetooth it only shows a message
     * and leaves isOpening unchanged.
     */
    public void openDoor(EltavexResult m) {


        showRedBaoDialog("Y",mb);
        if (mBluetoothAdapter.isEnabled()) {
            isOpening = true;
            mRotateHandler.sendEmptyMessage(ROTATE_START);

            String userId = m.getApplyUser();
            String keyName = m.getMiaodouname();
            String community = m.getCommunity();
            String keyId = m.getKeyNo();
            EltavexKeyAgent.openDoor(getActivity(), userId, keyName, community, keyId);
        } else {
            ((ActivityFrame) getActivity()).showCrouton("设备未打开蓝牙设置！");

        }

    }



    /**
     * Starts the animation and two timers: MyThread stops the animation through message 1 after
     * 1.2 s, and TimeThread clears isOpening through message 2 after 7 s. For example, after a
     * shake at 0 s the animation ends near 1.2 s, and new shakes are ignored until about 7 s
     * unless a callback clears isOpening first.
     */
    private void startRotateDoorOpenView()
    {
        gif1.setMovieResource(R.raw.zhxq_kmgm_yaoyiyao);
        if (FlowConsts.miaodoushengyin && mb) {
            MediaPlayer mMediaPlayer = MediaPlayer.create(getActivity(), R.raw.shake);
            mMediaPlayer.start();
        }
        // Set before the threads start, so any ROTATE_START that arrives meanwhile is skipped
        // until stopRotateDoorSwitchView resets it.
        rotateEnabled = false;
        new Thread(new MyThread()).start();
        new Thread(new TimeThread()).start();
        if (mb) {
            KmgmActivity.startyao();
        }
    }

    /**
     * Sleeps 7 seconds and then posts what 3 to handler.
     */
    public class TimeThread3 implements Runnable
    {
        @Override
        public void run()
        {
            try
            {
                Thread.sleep(7000);
                Message msg = new Message();
                msg.what = 3;
                handler.sendMessage(msg);
            } catch (InterruptedException e)
            {

                e.printStackTrace();
            }

        }
    }

    /**
     * Runs on the handler's thread through message 1, so touching the view is allowed; resetting
     * rotateEnabled lets the next ROTATE_START animate again.
     */
    private void stopRotateDoorSwitchView()
    {
        gif1.setStop();
        rotateEnabled = true;
        if (mb) {
            KmgmActivity.stopyao();
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        sensorManager.unregisterListener(shakeListener);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        vibrator.cancel();

    }

    private void openSuccess() {
        showOpenSuccess(mb);
        isOpening = false;
    }

    /**
     * invoke decides whether the failure display is shown; onError passes false for code 0, so
     * that case only resets the state.
     */
    public void openFailure(boolean invoke) {
        if (invoke) {
            showOpenFailure();
        }
        isOpening = false;
    }

    private void openInvalid(String uid, String eltavexId) {
        showOpenInvalid(uid, eltavexId);
        isOpening = false;
    }

    /**
     * After clearing isOpening and showing a toast, it reports the failure with the stored uid and
     * remember_account values and the same message.
     */
    private void noAvaliableDevice() {
        isOpening = false;
        UiKitUtil.showShortToast(getActivity(), getString(R.string.no_available_device));
        eltavexFailure(SharepreferenceUtil.getDate(getActivity(), "uid", "zhxq"), "", SharepreferenceUtil.getDate(getActivity(), "remember_account", "zhxq"), getString(R.string.no_available_device));
    }

    private void noCustomDevice(String error) {
        isOpening = false;
        UiKitUtil.showShortToast(getActivity(), error);
        eltavexFailure(SharepreferenceUtil.getDate(getActivity(), "uid", "zhxq"), "", SharepreferenceUtil.getDate(getActivity(), "remember_account", "zhxq"), error);
    }

    /**
     * Bound to the thread that builds the fragment, so the worker threads' messages run there;
     * codes 1 and 2 come from MyThread and TimeThread.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
                    stopRotateDoorSwitchView();
                    break;
                case 2:
                    isOpening = false;
                    break;
            }
        }
    };

    public class MyThread implements Runnable
    {
        @Override
        public void run()
        {
            try
            {
                Thread.sleep(1200);
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            } catch (InterruptedException e)
            {

                e.printStackTrace();
            }

        }
    }

    public class TimeThread implements Runnable
    {
        @Override
        public void run()
        {
            try
            {
                Thread.sleep(7000);
                Message msg = new Message();
                msg.what = 2;
                handler.sendMessage(msg);
            } catch (InterruptedException e)
            {

                e.printStackTrace();
            }

        }
    }


    /**
     * Read once when the fragment is constructed; openDoor(EltavexResult) and the shake listener
     * both check it.
     */
    public BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    private SensorEventListener shakeListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // With Bluetooth off or needSensor false, shakes do nothing; isOpening then blocks new
            // shakes during an attempt.
            if (!mBluetoothAdapter.isEnabled() || needSensor == false) {
                return;
            }
            if (isOpening) {
                return;
            }
            int sensorType = event.sensor.getType();
            float[] values = event.values;

            if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                // A shake counts when any single axis exceeds FlowConsts.eltavex in magnitude;
                // gravity adds about 9.8 on whichever axis points down, so a threshold below that
                // would fire on a phone lying still.
                if ((Math.abs(values[0]) > FlowConsts.eltavex)
                        || (Math.abs(values[1]) > FlowConsts.eltavex)
                        || (Math.abs(values[2]) > FlowConsts.eltavex)) {
                    System.out.println(values[0] + "-" + values[1] + "-"
                            + values[2]);
                    if (FlowConsts.miaodouzhengdong && mb) {
                        vibrator.vibrate(200);
                    }
                    if (mdlist.size() > 0) {
                        openDoor();
                        isOpening = true;
                        // Starts the animation at once without waiting for the scan callback; the
                        // later ROTATE_START from scaningDevices is dropped while rotateEnabled is
                        // false.
                        mRotateHandler.sendEmptyMessage(ROTATE_START);
                    } else {
                        ((ActivityFrame) getActivity()).showCrouton("你没有该小区的摇一摇钥匙!");
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * SDK callback when scanning begins; it marks the attempt as running and starts the animation.
     */
    @Override
    public void scaningDevices() {
        isOpening = true;
        mRotateHandler.sendEmptyMessage(ROTATE_START);
    }

    /**
     * Opens with the key the SDK reports as usable.
     */
    @Override
    public void findAvaliableKey(MDVirtualKey key) {
        EltavexKeyAgent.openDoor(key);
    }

    @Override
    public void onComplete(int action, MDVirtualKey key) {
        // 1008: door opened
        if (action == 1008) {
            Toast.makeText(getActivity(), "开门成功，打开门的钥匙名为：" + key.name, Toast.LENGTH_SHORT).show();
            openSuccess();
            try {
                // Finds the first list entry whose user, name and community match the key and
                // reports that entry's id with the stored uid. With no match nothing is reported,
                // and any exception, such as one from a null field, is printed and ignored.
                for (int i = 0; i < mdlist.size(); i++) {
                    EltavexResult m = mdlist.get(i);
                    Log.i("Lumora", key.name + "  " + m.getMiaodouname());
                    if (m.getApplyUser().equals(key.userId)
                            && m.getMiaodouname().equals(key.name)
                            && m.getCommunity().equals(key.community)) {
                        String uid = SharepreferenceUtil.getDate(
                                getActivity(), "uid", "zhxq");
                        eltavex(uid, m.getMiaodouid());
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onError(int action, int errCode) {
        // -2003 goes to noAvaliableDevice with a string resource, and the other listed negative
        // codes except -2001 report their own message through noCustomDevice. -2001 shows the
        // failure display, 0 resets silently, and other codes change nothing, which leaves the
        // 7-second timer to clear isOpening.
        switch (errCode) {
            case -2009:
                noCustomDevice("没有可用的设备");
                break;
            case -2007:
                noCustomDevice("错误的设备解析响应失败");
                break;
            case -2006:
                noCustomDevice("设备断开");
                break;
            case -2005:
                noCustomDevice("错误设备打开失败");
                break;
            case -2004:
                noCustomDevice("设备连接失败");
                break;
            case -2003:
                noAvaliableDevice();
                break;
            case -2002:
                noCustomDevice("蓝牙禁用");
                break;
            case -2001:
                openFailure(true);
                break;
            case 0:
                openFailure(false);
                break;
            default:
                break;
        }

    }
}
