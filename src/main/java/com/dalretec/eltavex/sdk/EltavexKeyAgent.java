/*
 * Drives a Bluetooth door-opening flow from one static agent. init must run before the other
 * calls. It keeps the app context, the Bluetooth manager, the app key read from the manifest and
 * the accelerometer shake listener, and uploads any cached records. An open starts from openDoor
 * or from a shake-triggered scan, then goes through openByKeyType to a type-specific connect. The
 * shared bluetoothListener then writes the open request on connection and assembles the reply into
 * receiveBuffer. finishOpen parses that reply and reports to the single MDActionListener. The
 * static flags busy, scanForOpen and scanForAvailable carry state between these callbacks, and
 * mKey holds the key being opened.
 */
package com.dalretec.eltavex.sdk;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;

import com.dalretec.eltavex.sdk.common.util.AppUtil;
import com.dalretec.eltavex.sdk.common.util.KeyUtil;
import com.dalretec.eltavex.sdk.common.util.Logger;
import com.dalretec.eltavex.sdk.common.util.NativeCryptUtil;
import com.dalretec.eltavex.sdk.core.api.NewKeyPacket;
import com.dalretec.eltavex.sdk.core.bluetooth.BluetoothListener;
import com.dalretec.eltavex.sdk.core.bluetooth.MDActionListener;
import com.dalretec.eltavex.sdk.core.bluetooth.MDBluetoothManager;
import com.dalretec.eltavex.sdk.core.dao.MDDatabaseService;
import com.dalretec.eltavex.sdk.core.dao.RecordsCache;
import com.dalretec.eltavex.sdk.core.model.MDVirtualKey;
import com.dalretec.eltavex.sdk.core.protocol.MDKeyProtocol;
import com.dalretec.eltavex.sdk.core.protocol.MDNativeKeyUtil;
import com.dalretec.eltavex.sdk.core.task.UploadRecordsTask;

import java.util.List;

/**
 * 描述:SDK入口
 */
public class EltavexKeyAgent {

    private static final String logTag = Logger.makeLogTag("Agent");
    public static final int SENSOR_SHAKE = 10;

    /**
     * Filled from manifest meta-data in init and copied into every key built by makeVirtualKey and
     * openDoor; openDoor(MDVirtualKey) refuses to proceed while it is empty.
     */
    private static volatile String appKey;
    /**
     * Stays false if loading fails, so a later init tries to load the library again.
     */
    private static volatile boolean libraryLoaded = false;
    private static MDBluetoothManager bluetoothManager;
    private static MDActionListener actionListener;
    private static Context context;
    /**
     * Set by the shake handler and cleared by every terminal callback and by finishOpen; while
     * true, further shakes are ignored.
     */
    private static boolean busy;
    /**
     * Routes the next discovery result to the shake path, which opens only passwordless,
     * non-delayed keys.
     */
    private static boolean scanForOpen;
    /**
     * Routes the next discovery result to findAvaliableKey instead of opening; each discovery or
     * not_discovery callback clears it.
     */
    private static boolean scanForAvailable;
    /**
     * connectNrf and connectCsr proceed only when this is true; this class never assigns it.
     */
    public static boolean mBLE_enable = false;
    /**
     * The shake handler scans only while this list is non-null and non-empty; this class never
     * fills it.
     */
    public static List<MDVirtualKey> keyList;
    private static SensorManager sensorManager;
    /**
     * Accumulates reply bytes across read_message callbacks; set to null on disconnect and in
     * finishOpen so the next reply starts empty.
     */
    private static byte[] receiveBuffer = null;
    private static Vibrator vibrator;
    private static boolean needSensor = true;
    /**
     * Key currently being opened; connected and onDataReceived read its type to choose the write
     * and parse format.
     */
    protected static MDVirtualKey mKey;


    /**
     * Single callback sink for the Bluetooth manager; attached in registerBluetooth and shared by
     * scanning and opening.
     */
    private static BluetoothListener bluetoothListener = new BluetoothListener() {
        @Override
        public void discovery(Object obj) {
            if (obj instanceof MDVirtualKey) {
                MDVirtualKey key = (MDVirtualKey) obj;
                // An add-device scan only reports the found key and never connects.
                if (scanForAvailable) {
                    if (null != actionListener) {
                        actionListener.findAvaliableKey(key);
                    }
                    scanForAvailable = false;
                } else if (scanForOpen) {
                    scanForOpen = false;
                    if (!KeyUtil.isDelay(key)) {
                        if (key.openNoPassword) {
                            openByKeyType(key);
                        } else {
                            busy = false;
                            if (null != actionListener) {
                                actionListener.onError(1008, -3002);
                            }
                        }
                    } else {
                        busy = false;
                        if (null != actionListener) {
                            actionListener.onError(1008, -3002);
                        }
                    }
                } else {// 连接操作
                    // Plain discovery, as after scanItem for a key with no address, goes straight
                    // on to open the found key.
                    openByKeyType(key);
                }
            } else {
                // A non-key discovery result aborts both the shake flow and an add-device scan.
                if (null != actionListener) {
                    actionListener.onError(1008, -2009);
                }
                busy = false;
                scanForAvailable = false;
            }
        }

        @Override
        public void not_discovery() {
            // Which error pair is reported depends on whether this was an add-device scan, a shake
            // scan (busy) or another scan.
            if (scanForAvailable) {
                if (actionListener != null) {
                    actionListener.onError(1009, -2009);
                }
                scanForAvailable = false;
            } else {
                if (busy) {
                    if (actionListener != null) {
                        actionListener.onError(1009, -2009);
                    }
                } else {
                    if (actionListener != null) {
                        actionListener.onError(1008, -2003);
                    }
                }
            }
            // Whatever the branch, the service is cancelled and both open flags are reset, so a
            // new shake can start.
            bluetoothManager.cancel_service();
            scanForOpen = false;
            busy = false;
        }

        @Override
        public void connected() {
            // For type 2 (nrf) the NRF channel is enabled first; the 100 ms pause comes before the
            // open request is written.
            if (mKey!=null&&mKey.type == 2) {//如果是nrf
                bluetoothManager.enableNRF();
            }
            AppUtil.sleep(100);
            onBluetoothConnected();
        }

        @Override
        public void write_message(byte[] data) {
        }

        @Override
        public void read_message(byte[] value, int dataLen) {
            onDataReceived(value, dataLen);
        }

        @Override
        public void not_connected() {
            if (actionListener != null) {
                actionListener.onError(1008, -2004);
            }
            bluetoothManager.cancel_service();
            busy = false;
        }

        @Override
        public void disconnected() {
            // Dropping a partial reply here keeps stale bytes out of the next connection's buffer.
            receiveBuffer = null;
            bluetoothManager.close_service_ble();
            busy = false;
        }
    };

    /**
     * external initialization
     *
     * @param context current Application's context
     */
    public static synchronized void init(Context context) {
        // Holding the application context avoids keeping a short-lived context alive; the
        // Bluetooth manager is created only when one is available.
        EltavexKeyAgent.context = context.getApplicationContext();
        if (EltavexKeyAgent.context != null) {
            bluetoothManager = MDBluetoothManager.getInstance(EltavexKeyAgent.context);
        }
        // Steps run in order: native library, app key, record upload, then sensors, so a shake
        // cannot arrive before the rest is set up.
        loadNativeLibrary();
        appKey = readAppKey(context);
        uploadAllRecords();
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Shake events go to shakeListener at normal delay until unregisterEltavexAgent removes
        // it.
        sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Loads the native library once, logging any failure.
     */
    private static void loadNativeLibrary() {
        if (!libraryLoaded) {
            try {
                System.loadLibrary("eltavex_key_1");
                libraryLoaded = true;
            } catch (Error e) {
                Logger.LOGE(logTag, e.getMessage());
            }
        }
    }

    /**
     * 蓝牙注册
     */
    public static void registerBluetooth(Activity activity) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            // If the adapter is off, the user is asked through the system enable request with
            // result code 1028; setup below continues without waiting for the answer.
            if (!adapter.isEnabled()) {
                Intent enableBtIntent = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                activity.startActivityForResult(enableBtIntent,
                        1028);
            }
        }
        bluetoothManager.initBluetooth();
        bluetoothManager.registerReceiver();
        // The listener must be attached before any scan or connect, or their results would go
        // nowhere.
        bluetoothManager.setBTListener(bluetoothListener);
        bluetoothManager.cancel_service();
    }

    /**
     * scan for devices that can be added
     */
    public static void scanDevices() {
        // The flag is set before scanning so the discovery callback sends the result to
        // findAvaliableKey.
        scanForAvailable = true;
        bluetoothManager.scan();
        if (null != actionListener) {
            actionListener.scaningDevices();
        }
    }


    /**
     * Stop the bluetooth service
     */
    private static void stopBluetoothService() {
        // Exceptions are swallowed so that unregisterEltavexAgent still goes on to remove the
        // sensor and receiver.
        try {
            bluetoothManager.cancel_service();
            bluetoothManager.stop_ble_service();
        } catch (Exception e) {
        }
    }

    /**
     * set open door or other result listener
     *
     * @param listener result listener
     */
    public static void setMDActionListener(MDActionListener listener) {
        actionListener = listener;
    }

    /**
     * whether or not need shake the phone to open
     *
     * @param needSensor true to open by shaking
     */
    public static void setNeedSensor(Boolean needSensor) {
        EltavexKeyAgent.needSensor = needSensor;
    }


    /**
     * external Unregister Eltavex Agent
     */
    public static synchronized void unregisterEltavexAgent() {
        // Clearing the listener and needSensor first means teardown callbacks and late shakes
        // report nothing and start no scan.
        actionListener = null;
        needSensor = false;
        stopBluetoothService();
        sensorManager.unregisterListener(shakeListener);
        bluetoothManager.unregisterReceiver();
    }

    /**
     * external make current user a virtual key.
     *
     * @param context   Application's best context
     * @param userId    APP registered user ID
     * @param keyName   key name
     * @param community community
     * @param keyId     serialized key info
     * @return MDVirtualKey type object
     */
    public static synchronized MDVirtualKey makeVirtualKey(Context context, String userId, String keyName, String community,
                                                           String keyId) {
        // keyId holds fields split on "&#". For "A&#B&#C&#D&#E&#F": id=A, time=B, server_ssid=C,
        // server_id and dataPassword are D and E decrypted with the id's DB key, and address=F.
        // With fewer than six fields only userId, name and community are set. An empty keyId
        // returns a blank key. If decryption throws, the fields set before it stay and the key is
        // still returned.
        MDVirtualKey k = new MDVirtualKey();
        if (AppUtil.isNotEmpty(keyId)) {
            String[] devInfo = keyId.split("&#");
            k.userId = userId;
            k.name = keyName;
            k.community = community;
            if (devInfo.length >= 6) {
                try {
                    k.id = devInfo[0];
                    k.address = devInfo[5];
                    k.server_ssid = devInfo[2];
                    k.server_id = NativeCryptUtil.decrypt(MDVirtualKey.getDBKey(k.id), devInfo[3]);
                    k.dataPassword = NativeCryptUtil.decrypt(MDVirtualKey.getDBKey(k.id), devInfo[4]);
                    k.time = devInfo[1];
                    k.id2 = k.getID2();
                    k.appKey = appKey;
                    k.appPackage = context.getPackageName();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return k;
    }

    /**
     * external open door
     *
     * @param context   Application' best context
     * @param userId    APP registered user ID
     * @param keyName   key name
     * @param community community
     * @param keyId     serialized key info
     */
    public static synchronized void openDoor(Context context, String userId, String keyName, String community, String keyId) {
        // Parses keyId exactly as makeVirtualKey does, but an empty keyId returns without opening
        // and without any callback.
        MDVirtualKey k = new MDVirtualKey();
        if (AppUtil.isNotEmpty(keyId)) {
            String[] devInfo = keyId.split("&#");
            k.userId = userId;
            k.name = keyName;
            k.community = community;
            if (devInfo.length >= 6) {
                try {
                    k.id = devInfo[0];
                    k.address = devInfo[5];
                    k.server_ssid = devInfo[2];
                    k.server_id = NativeCryptUtil.decrypt(MDVirtualKey.getDBKey(k.id), devInfo[3]);
                    k.dataPassword = NativeCryptUtil.decrypt(MDVirtualKey.getDBKey(k.id), devInfo[4]);
                    k.time = devInfo[1];
                    k.id2 = k.getID2();
                    k.appKey = appKey;
                    k.appPackage = context.getPackageName();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            openDoor(k);
        }
    }

    /**
     * external Open door
     *
     * @param key Virtual Mobile Key info
     */
    public static void openDoor(MDVirtualKey key) {
        // mKey is set before validation, so it changes even when this call fails. Checks run in
        // order: app key, delay, Bluetooth on, address present; the first failure reports its
        // error and stops.
        mKey = key;
        if (TextUtils.isEmpty(appKey)) {
            Logger.LOGE(logTag, "APP_KEY can not be empty");
            if (actionListener != null) {
                actionListener.onError(1008, -1000);
            }
            return;
        }

        if (MDNativeKeyUtil.isDelay(key)) {
            if (actionListener != null) {
                actionListener.onError(1008, -2003);
            }
            return;
        }

        if (checkBluetoothEnable()) {
            if (TextUtils.isEmpty(key.address)) {
                Logger.LOGE(logTag, "target device's mac address is empty");
                if (actionListener != null) {
                    actionListener.onError(1008, -2001);
                }
            } else {
                openByKeyType(key);
            }
        } else {
            Logger.LOGE(logTag, "device's bluetooth not open");
            if (actionListener != null) {
                actionListener.onError(1008, -2002);
            }
        }
    }

    /**
     * open door according to the key type
     *
     * @param mKey key to open
     */
    private static void openByKeyType(MDVirtualKey mKey) {
        // Stores the key for the later connected and read callbacks. Types 0 and 4 share the
        // classic path, 2 uses NRF and 3 uses CSR; other types, or Bluetooth being off, do nothing
        // and raise no callback. A key without an address is scanned for first, and its discovery
        // returns here.
        EltavexKeyAgent.mKey = mKey;
        switch (mKey.type) {
            case 0:
            case 4:
                if (bluetoothManager.checkBluetoothEnable()) {
                    if (AppUtil.isNotEmpty(mKey.address)) {
                        connectClassic();
                    } else {
                        bluetoothManager.scanItem(mKey);
                    }
                }
                break;
            case 2:
                if (bluetoothManager.checkBluetoothEnable()) {
                    if (AppUtil.isNotEmpty(mKey.address)) {
                        connectNrf();
                    } else {
                        bluetoothManager.scanItem(mKey);
                    }
                }
                break;
            case 3:
                if (bluetoothManager.checkBluetoothEnable()) {
                    if (AppUtil.isNotEmpty(mKey.address)) {
                        connectCsr();
                    } else {
                        bluetoothManager.scanItem(mKey);
                    }
                }
                break;
        }
    }

    /**
     * 蓝牙连接
     */
    private static void connectClassic() {
        // formatMacAddress turns a 12-character address into colon form; an address shorter than
        // 12 characters gives null.
        String mac = formatMacAddress(mKey.address);
        bluetoothManager.connect(mac);
    }

    /**
     * nrf连接
     */
    private static void connectNrf() {
        String mac = formatMacAddress(mKey.address);
        // Both a usable address and mBLE_enable are required; a failure of either reports the same
        // error as an empty address.
        if (AppUtil.isNotEmpty(mac) && mBLE_enable) {
            bluetoothManager.connectNRF(mac);
        } else {
            if (actionListener != null) {
                actionListener.onError(1008, -2001);
            }
        }
    }

    /**
     * CSR连接
     */
    private static void connectCsr() {
        String mac = formatMacAddress(mKey.address);
        if (AppUtil.isNotEmpty(mac) && mBLE_enable) {
            bluetoothManager.connectCSR(mac);
        } else {
            if (actionListener != null) {
                actionListener.onError(1008, -2001);
            }
        }
    }

    /**
     * 格式化mac地址
     *
     * @param mac mac address without separators
     * @return colon separated mac address, or null
     */
    private static String formatMacAddress(String mac) {
        // Example: "A1B2C3D4E5F6" becomes "A1:B2:C3:D4:E5:F6", and characters past the twelfth are
        // dropped. Input that already contains a colon is returned as is. Null, empty or input
        // shorter than 12 characters gives null.
        StringBuilder sb = new StringBuilder();

        if (AppUtil.isNotEmpty(mac) && mac.length() >= 12) {
            if (mac.indexOf(":") == -1) {
                sb.append(mac.substring(0, 2)).append(":")
                        .append(mac.substring(2, 4)).append(":")
                        .append(mac.substring(4, 6)).append(":")
                        .append(mac.substring(6, 8)).append(":")
                        .append(mac.substring(8, 10)).append(":")
                        .append(mac.substring(10, 12));
                return sb.toString();
            }
            return mac;
        }
        return null;
    }

    //shake sensor
    private static SensorEventListener shakeListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            int sensorType = event.sensor.getType();
            float[] values = event.values;
            if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                // Accelerometer values are in m/s², so at rest gravity (about 9.8) stays under the
                // threshold of 16; any one axis above 16 counts as a shake.
                if ((Math.abs(values[0]) > 16 || Math.abs(values[1]) > 16 || Math
                        .abs(values[2]) > 16)) {
                    // The shake is handed to the handler rather than acted on inside the sensor
                    // callback.
                    handler.sendEmptyMessage(1);
                }
            }
        }
    };

    /**
     * handler for sensor
     */
    private static Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // A shake starts a scan only when idle, with keys loaded, Bluetooth on and shake
                // opening enabled. busy stays set until a discovery or error callback clears it.
                if (!busy && keyList != null && keyList.size() > 0 && bluetoothManager.checkBluetoothEnable() && needSensor) {
                    busy = true;
                    scanForOpen = true;
                    // A 500 ms vibration tells the user the shake was accepted.
                    vibrator.vibrate(500);
                    bluetoothManager.scan();
                    if (null != actionListener) {
                        actionListener.scaningDevices();
                    }
                }
            }
        }
    };

    protected void playTips() {
        // Uses the static context, so init must have run first.
        Uri notifyToneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone ringtone = RingtoneManager.getRingtone(context.getApplicationContext(), notifyToneUri);
        ringtone.play();
    }


    /**
     * check the status of bluetooth manager
     *
     * @return true if bluetooth is open, else false
     */
    public static boolean checkBluetoothEnable() {
        // Also returns false on devices with no Bluetooth adapter.
        BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mAdapter != null && mAdapter.isEnabled()) {
            return true;
        } else
            return false;
    }


    private static void uploadAllRecords() {
        uploadPendingRecords();
        uploadCachedRecords();
    }

    /**
     * 上传记录
     */
    private static synchronized void uploadCachedRecords() {
        // Reads every cached record. If there are any, the database service builds a JSON list
        // from them, and the list and the raw string are both handed to UploadRecordsTask.
        RecordsCache recordCache = new RecordsCache(context);
        String records = recordCache.getAllRecords();
        if (AppUtil.isNotEmpty(records)) {
            String listStr = MDDatabaseService.getInstance(context).getRecordsListJsonString(records);
            UploadRecordsTask task = new UploadRecordsTask(context, null);
            task.executeTask(new String[]{listStr, records});
        }
    }

    private static synchronized void uploadPendingRecords() {
        // Reads the same RecordsCache and uploads it the same way as uploadCachedRecords.
        RecordsCache recordCache = new RecordsCache(context);
        String records = recordCache.getAllRecords();
        if (AppUtil.isNotEmpty(records)) {
            String listStr = MDDatabaseService.getInstance(context).getRecordsListJsonString(records);
            UploadRecordsTask task = new UploadRecordsTask(context, null);
            task.executeTask(new String[]{listStr, records});
        }
    }

    /**
     * 读取AppKey
     *
     * @return app key from the manifest meta-data
     */
    private static String readAppKey(Context context) {
        // Returns null when the manifest has no ELTAVEX_APP_KEY entry, and openDoor later rejects
        // that.
        return readMetaDataString(context, "ELTAVEX_APP_KEY");
    }

    /**
     * 读取manifest的meta-data元素值
     *
     * @param context context of the application
     * @param key     meta-data name
     * @return meta-data value, or null
     */
    private static String readMetaDataString(Context context, String key) {
        // Returns null if the package lookup fails (the exception is printed), if there is no
        // meta-data bundle, or if the key is absent.
        String value = null;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);

            if (applicationInfo.metaData != null) {
                value = applicationInfo.metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    private static void onBluetoothConnected() {
        if (mKey != null) {
            // Uses the same type-to-transport mapping as openByKeyType, so the request goes over
            // the channel that was opened.
            switch (mKey.type) {
                case 0:
                case 4:
                    writeOpenRequest();
                    break;
                case 2:
                    writeOpenRequestNrf();
                    break;
                case 3:
                    writeOpenRequestCsr();
                    break;
            }
        }
    }

    private static void writeOpenRequest() {
        // The classic transport sends the whole request wrapped in one packet; a null request
        // writes nothing.
        byte[] packets = MDKeyProtocol.getInstance().getRequestForOpen(mKey);
        if (packets != null) {
            byte[] data = NewKeyPacket.createPacket(packets);
            bluetoothManager.writeMessage(data);
        }
    }

    private static void writeOpenRequestNrf() {
        byte[] packets = MDKeyProtocol.getInstance().getRequestForOpen(mKey);
        if (packets == null) {
            return;
        }
        // Sends in 16-byte chunks using integer division: a 48-byte request gives three writes,
        // chunks 0 to 2. A 10 ms pause separates writes.
        int ableToWrite = packets.length / 16;
        for (int i = 0; i < ableToWrite; i++) {
            byte[] data = NewKeyPacket.createPerPacket(
                    packets, i);
            bluetoothManager.writeMessageNRF(data);
            AppUtil.sleep(10);
        }
    }

    private static void writeOpenRequestCsr() {
        byte[] packets = MDKeyProtocol.getInstance().getRequestForOpen(mKey);
        if (packets == null) {
            return;
        }
        // Same chunking and pacing as the NRF path, written through the CSR channel.
        int ableToWrite = packets.length / 16;
        for (int i = 0; i < ableToWrite; i++) {
            byte[] data = NewKeyPacket.createPerPacket(
                    packets, i);
            bluetoothManager.writeMessageCSR(data);
            AppUtil.sleep(10);
        }

    }

    private static void onDataReceived(byte[] value, int dataLen) {
        if (mKey != null) {
            switch (mKey.type) {
                case 0:
                case 4: {
                    // Classic replies arrive in pieces, and only the first dataLen bytes of each
                    // are appended.
                    byte[] data = KeyUtil.subBytes(value, 0, dataLen);
                    if (data != null) {
                        receiveBuffer = KeyUtil.add(receiveBuffer, data);
                    }

                    // A reply counts as complete when it is over 8 bytes and its last four bytes
                    // read as the text "95B4". For example, a 20-byte buffer is then cut from
                    // offset 4 with length 12 before parsing.
                    if (receiveBuffer != null && receiveBuffer.length > 8) {
                        String temp = new String(KeyUtil.subBytes(
                                receiveBuffer, receiveBuffer.length - 4, 4));
                        if (AppUtil.isNotEmpty(temp) && temp.equals("95B4")) {
                            byte[] buf = KeyUtil.subBytes(receiveBuffer, 4,
                                    receiveBuffer.length - 8);
                            receiveBuffer = buf;
                            finishOpen();
                        }
                    }
                    break;
                }
                case 2:
                case 3:
                    // NRF and CSR chunks are appended as packets. The packet number read from the
                    // newest chunk ends the reply when it is "FF" or "03"; other numbers keep
                    // waiting.
                    receiveBuffer = NewKeyPacket.appendPacket(receiveBuffer, value);
                    if (receiveBuffer != null) {
                        String number = NewKeyPacket.parsePacketNumberTair(value);
                        if (AppUtil.isNotEmpty(number)) {
                            if (number.equals("FF")) {
                                finishOpen();
                            } else if (number.equals("03")) {
                                finishOpen();
                            }
                        }
                    }
                    break;
            }
        }
    }

    private static void finishOpen() {
        if (mKey != null) {
            // The buffer is cleared right after parsing so the next reply starts empty. "0"
            // reports completion with the key. "1", or an empty result, reports error 0. "2"
            // reports -2003. Any other value raises no callback.
            String result = MDKeyProtocol.getInstance().parseOpen(receiveBuffer, mKey);
            receiveBuffer = null;
            if (AppUtil.isNotEmpty(result)) {
                if (result.equals("0")) {
                    if (actionListener != null) {
                        actionListener.onComplete(1008, mKey);
                    }
                } else if (result.equals("1")) {
                    if (actionListener != null) {
                        actionListener.onError(1008, 0);
                    }
                } else if (result.equals("2")) {
                    if (actionListener != null) {
                        actionListener.onError(1008, -2003);
                    }
                }
            } else {
                if (actionListener != null) {
                    actionListener.onError(1008, 0);
                }
            }
        }
        // busy is cleared even when mKey is null, so shake opening can start again.
        busy = false;
    }

}
