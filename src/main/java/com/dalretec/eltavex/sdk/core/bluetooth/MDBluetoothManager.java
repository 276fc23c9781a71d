package com.dalretec.eltavex.sdk.core.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalretec.eltavex.sdk.EltavexKeyAgent;
import com.dalretec.eltavex.sdk.common.util.Logger;
import com.dalretec.eltavex.sdk.core.model.MDVirtualKey;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * 描述: 蓝牙管理：扫描（BluetoothScan）、经典蓝牙串口连接、NRF/CSR 的 BLE 串口（结果以广播交给 BluetoothLeBroadcastReceiver），
 * 结果都回到主线程的 BluetoothListener.
 */
public class MDBluetoothManager {

    private static final String TAG = Logger.makeLogTag("Bluetooth");
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final String NRF = "com.nordicsemi.nrfUART";
    private static final UUID NRF_SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID NRF_RX = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID NRF_TX = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    private static final String CSR = "com.hm.csrUART";
    private static final UUID CSR_SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    private static final UUID CSR_CHAR = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    private static final int WHAT_NOT_CONNECTED = 10003;

    private static MDBluetoothManager instance;
    private final Context context;
    private BluetoothAdapter adapter;
    private BluetoothListener listener;
    private BluetoothLeBroadcastReceiver leReceiver;
    private volatile android.bluetooth.BluetoothSocket socket;
    private BluetoothGatt gatt;
    private String gattPrefix;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (listener == null) {
                return;
            }
            switch (msg.what) {
                case BluetoothScan.TYPE_SCAN_FINISH:
                    listener.discovery(msg.obj);
                    break;
                case BluetoothScan.TYPE_SCAN_FINISH_NULL:
                    listener.not_discovery();
                    break;
                case BluetoothLeBroadcastReceiver.WHAT_DISCOVERD:
                    listener.connected();
                    break;
                case BluetoothLeBroadcastReceiver.WHAT_DISCONNECTED:
                    listener.disconnected();
                    break;
                case BluetoothLeBroadcastReceiver.WHAT_READMESSAGE:
                    listener.read_message((byte[]) msg.obj, msg.arg1);
                    break;
                case WHAT_NOT_CONNECTED:
                    listener.not_connected();
                    break;
            }
        }
    };

    private MDBluetoothManager(Context context) {
        this.context = context;
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    public static synchronized MDBluetoothManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new MDBluetoothManager(context.getApplicationContext());
        }
        return instance;
    }

    public void initBluetooth() {
        adapter = BluetoothAdapter.getDefaultAdapter();
        EltavexKeyAgent.mBLE_enable = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public void setBTListener(BluetoothListener listener) {
        this.listener = listener;
    }

    public void registerReceiver() {
        if (leReceiver == null) {
            leReceiver = new BluetoothLeBroadcastReceiver(handler);
            IntentFilter filter = new IntentFilter();
            for (String prefix : new String[]{NRF, CSR}) {
                filter.addAction(prefix + ".ACTION_GATT_CONNECTED");
                filter.addAction(prefix + ".ACTION_GATT_DISCONNECTED");
                filter.addAction(prefix + ".ACTION_GATT_SERVICES_DISCOVERED");
                filter.addAction(prefix + ".ACTION_DATA_AVAILABLE");
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(leReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(leReceiver, filter);
            }
        }
    }

    public void unregisterReceiver() {
        if (leReceiver != null) {
            context.unregisterReceiver(leReceiver);
            leReceiver = null;
        }
    }

    public boolean checkBluetoothEnable() {
        return adapter != null && adapter.isEnabled();
    }

    /** 扫描钥匙列表中的锁 */
    public void scan() {
        BluetoothScan.getInstance(context).doDiscovery(handler);
    }

    /** 扫描一把钥匙的锁 */
    public void scanItem(MDVirtualKey key) {
        BluetoothScan.getInstance(context).doDiscovery(handler, key);
    }

    /** 经典蓝牙串口连接，读到的数据交给 read_message */
    public void connect(final String mac) {
        cancel_service();
        new Thread(new Runnable() {
            @Override
            public void run() {
                android.bluetooth.BluetoothSocket s = null;
                try {
                    BluetoothDevice device = adapter.getRemoteDevice(mac);
                    s = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    adapter.cancelDiscovery();
                    s.connect();
                    socket = s;
                } catch (Exception e) {
                    Logger.LOGE(TAG, "connect " + mac + ": " + e.getMessage());
                    handler.sendEmptyMessage(WHAT_NOT_CONNECTED);
                    return;
                }
                handler.sendEmptyMessage(BluetoothLeBroadcastReceiver.WHAT_DISCOVERD);
                try {
                    InputStream in = s.getInputStream();
                    byte[] buffer = new byte[1024];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        handler.obtainMessage(BluetoothLeBroadcastReceiver.WHAT_READMESSAGE, n, 0,
                                Arrays.copyOf(buffer, n)).sendToTarget();
                    }
                } catch (IOException e) {
                    Logger.LOGD(TAG, "read: " + e.getMessage());
                }
                if (socket == s) {
                    handler.sendEmptyMessage(BluetoothLeBroadcastReceiver.WHAT_DISCONNECTED);
                }
            }
        }).start();
    }

    public void writeMessage(byte[] data) {
        try {
            socket.getOutputStream().write(data);
            socket.getOutputStream().flush();
        } catch (Exception e) {
            Logger.LOGE(TAG, "write: " + e.getMessage());
        }
    }

    public void connectNRF(String mac) {
        connectGatt(mac, NRF);
    }

    public void connectCSR(String mac) {
        connectGatt(mac, CSR);
    }

    private void connectGatt(String mac, String prefix) {
        stop_ble_service();
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        gattPrefix = prefix;
        gatt = adapter.getRemoteDevice(mac).connectGatt(context, false, gattCallback);
    }

    /** 打开 NRF 串口的 TX 通知 */
    public void enableNRF() {
        BluetoothGattCharacteristic tx = characteristic(NRF_SERVICE, NRF_TX);
        if (tx != null) {
            gatt.setCharacteristicNotification(tx, true);
            BluetoothGattDescriptor descriptor = tx.getDescriptor(CCCD_UUID);
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(descriptor);
            }
        }
    }

    public void writeMessageNRF(byte[] data) {
        write(characteristic(NRF_SERVICE, NRF_RX), data);
    }

    public void writeMessageCSR(byte[] data) {
        BluetoothGattCharacteristic c = characteristic(CSR_SERVICE, CSR_CHAR);
        if (c != null) {
            gatt.setCharacteristicNotification(c, true);
        }
        write(c, data);
    }

    private void write(BluetoothGattCharacteristic c, byte[] data) {
        if (c != null) {
            c.setValue(data);
            gatt.writeCharacteristic(c);
        }
    }

    private BluetoothGattCharacteristic characteristic(UUID service, UUID id) {
        BluetoothGattService s = gatt == null ? null : gatt.getService(service);
        return s == null ? null : s.getCharacteristic(id);
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcast(".ACTION_GATT_CONNECTED", null);
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                broadcast(".ACTION_GATT_DISCONNECTED", null);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            broadcast(".ACTION_GATT_SERVICES_DISCOVERED", null);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            broadcast(".ACTION_DATA_AVAILABLE", c.getValue());
        }
    };

    private void broadcast(String action, byte[] data) {
        Intent intent = new Intent(gattPrefix + action);
        intent.setPackage(context.getPackageName());
        if (data != null) {
            intent.putExtra(gattPrefix + ".EXTRA_DATA", data);
        }
        context.sendBroadcast(intent);
    }

    /** 断开经典蓝牙连接 */
    public void cancel_service() {
        android.bluetooth.BluetoothSocket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
            }
        }
    }

    public void stop_ble_service() {
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    public void close_service_ble() {
        cancel_service();
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
    }
}
