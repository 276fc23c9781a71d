/*
 * Runs classic Bluetooth discovery to find a lock device and reports the outcome to the caller's
 * Handler. A match sends TYPE_SCAN_FINISH with the key or device in obj, and no match sends
 * TYPE_SCAN_FINISH_NULL. Each entry point sets scanType and the handler, then discoveryOnline
 * registers the receiver, restarts adapter discovery and starts a watchdog thread that counts
 * seconds. Each found device is matched by stored keys, by one key or by name rules; a match stops
 * the watchdog and calls finishDiscovery, which cancels discovery and unregisters the receiver. A
 * lazily created singleton holds all of this shared state.
 */
package com.dalretec.eltavex.sdk.core.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.dalretec.eltavex.sdk.EltavexKeyAgent;
import com.dalretec.eltavex.sdk.common.util.AppUtil;
import com.dalretec.eltavex.sdk.core.model.MDVirtualKey;

@SuppressLint("HandlerLeak")
public class BluetoothScan {

	/**
	 * 扫描全部蓝牙设备 绑定使用
	 */
	public static final int TYPE_SCAN_ALL_KEY = 1;

	/**
	 * 扫描一个蓝牙设备 控制门使用
	 */
	public static final int TYPE_SCAN_ONE_KEY = 2;

	/**
	 * 快速绑定
	 */
	public static final int TYPE_SCAN_BIND = 3;

	/**
	 * 扫描完成
	 */
	public static final int TYPE_SCAN_FINISH = 1001;

	/**
	 * 扫描为空
	 */
	public static final int TYPE_SCAN_FINISH_NULL = 1002;

	/**
	 * The watchdog loop runs while this is false. The receiver sets it on a match, the watchdog
	 * sets it on timeout, and each entry point resets it.
	 */
	private boolean thread_exit = false;

	private Context mContext;

	private BluetoothAdapter mBtAdapter;

	/**
	 * 扫描广播
	 */
	private MyBroadcastReceiver mReceiver;

	private Handler scanHandler;

	private Thread discoveryThread;

	/**
	 * Counts the watchdog's one-second ticks. discoveryOnline and the timeout handler reset it to
	 * 0.
	 */
	private int count = 0;

	/**
	 * deviceName and deviceAddress hold the most recently found device. The check methods read
	 * these fields rather than parameters, so the receiver sets them first.
	 */
	private String deviceName;

	private String deviceAddress;

	/**
	 * 当前搜索的锁
	 */
	private MDVirtualKey mKey;

	/**
	 * Chooses which matching rule the receiver applies to each found device.
	 */
	private int scanType = TYPE_SCAN_ONE_KEY;

	/**
	 * 当前搜索的key 是ble还是非ble
	 */
	private boolean ble_enable = false;

	/**
	 * 蓝牙扫描
	 */
	private static BluetoothScan instance;

	private BluetoothScan(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * Only the first caller's context is kept; the contexts of later calls are ignored.
	 */
	public static BluetoothScan getInstance(Context mContext) {
		if (instance == null) {
			instance = new BluetoothScan(mContext);
		}
		return instance;
	}

	protected void initReceiver() {

		// The null guard stops repeated scans from registering twice. finishDiscovery clears the
		// field so the next scan registers again.
		if (mReceiver == null) {
			mReceiver = new MyBroadcastReceiver();
			// Register for broadcasts when a device is discovered
			IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
			mContext.registerReceiver(mReceiver, filter);

			// Register for broadcasts when discovery has started
			filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
			mContext.registerReceiver(mReceiver, filter);

			// Register for broadcasts when discovery has finished
			filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
			mContext.registerReceiver(mReceiver, filter);
		}
	}

	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			long timer1 = System.currentTimeMillis();
			// The count is checked before sleeping, so after five sleeps (about 5 seconds) the
			// sixth pass sees 5. It signals 1 when ble_enable is set and 0 otherwise, then sleeps
			// once more and exits.
			while (!thread_exit) {
				// 每秒计数，超时后结束扫描
				if (count >= 5) {
					if (ble_enable) {
						/**
						 * 查找ble超时后，改为查找非ble设备重新扫描
						 */
						thread_exit = true;
						timerHandler.sendEmptyMessage(1);
					} else {
						// 5秒后退出线程
						thread_exit = true;
						timerHandler.sendEmptyMessage(0);
					}
				}
				AppUtil.sleep(1000);
				count++;
			}
			timer1 = System.currentTimeMillis();
		}
	};

	/**
	 * Built without a Looper argument, so it runs on the looper of the thread that creates the
	 * singleton. what 0 reports no result, and what 1 resets state and posts 3.
	 */
	private Handler timerHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				// 回调
				discoveryThread = null;
				count = 0;
				finishDiscovery(false, null, null);
			} else if (msg.what == 1) {
				discoveryThread = null;
				count = 0;
				// Message 3 rescans in bind mode with ble_enable false. The retry therefore
				// happens at most once, and it uses bind mode whatever the original scanType was.
				this.sendEmptyMessage(3);
			}else if (msg.what == 3) {
				AppUtil.sleep(200);
				
				ble_enable = false;
				// Also clears the shared agent flag so that other code sees non-BLE mode.
				EltavexKeyAgent.mBLE_enable = false;
				doDiscoveryForBind(scanHandler, ble_enable);
			}
		};
	};

	/**
	 * Stop scanning for devices
	 */
	public void finishDiscovery(boolean scan_result, MDVirtualKey key, BluetoothDevice device) {
		if (mBtAdapter != null) {
			mBtAdapter.cancelDiscovery();
		}
		if (mReceiver != null) {
			mContext.unregisterReceiver(mReceiver);
			mReceiver = null;
		}
		if (scanHandler != null) {
			// On success, obj holds the key if one is given, otherwise the device, and stays null
			// if both are null.
			if (scan_result) {
				Message msg = new Message();
				if (key != null) {
					msg.obj = key;
				} else if (device != null) {
					msg.obj = device;
				}
				msg.what = TYPE_SCAN_FINISH;
				scanHandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = TYPE_SCAN_FINISH_NULL;
				scanHandler.sendMessage(msg);
			}
		}
	}

	public void doDiscovery(Handler handler) {
		scanHandler = handler;
		thread_exit = false;
		scanType = TYPE_SCAN_ALL_KEY;
		/**
		 * 不论蓝牙设备是否使能了再次调用设备初始化的函数
		 */
		mBtAdapter = BluetoothAdapter.getDefaultAdapter();
		discoveryOnline();
	}

	/**
	 * 搜索当前 蓝牙设备
	 */
	public void doDiscovery(Handler handler, MDVirtualKey key) {
		thread_exit = false;
		scanHandler = handler;
		mKey = key;
		scanType = TYPE_SCAN_ONE_KEY;
		/**
		 * 不论蓝牙设备是否使能了再次调用设备初始化的函数
		 */
		mBtAdapter = BluetoothAdapter.getDefaultAdapter();
		// If we're already discovering, stop it
		discoveryOnline();
	}

	/**
	 * 快速绑定
	 * 
	 * @param handler
	 * @param type
	 */
	public void doDiscoveryForBind(Handler handler, boolean type) {
		// When type is true, a timeout falls back to one non-BLE bind scan instead of reporting no
		// result.
		scanType = TYPE_SCAN_BIND;
		scanHandler = handler;
		thread_exit = false;
		mBtAdapter = BluetoothAdapter.getDefaultAdapter();
		ble_enable = type;
		discoveryOnline();
	}

	/**
	 * Needs mBtAdapter, which an entry point sets just before calling this.
	 */
	private void discoveryOnline() {
		initReceiver();
		// Cancelling first makes a scan that is already running restart from the beginning.
		if (mBtAdapter.isDiscovering()) {
			mBtAdapter.cancelDiscovery();
		}
		mBtAdapter.startDiscovery();
		// 每次扫描重新开始超时计数
		count = 0;
		discoveryThread = new Thread(runnable);
		discoveryThread.start();
	}

	/**
	 * 校验设备是否符合
	 */
	private boolean checkDeviceForBind() {

		// BLE mode accepts names with the fixed prefix that end in L or B. Non-BLE mode accepts L
		// or E, and also accepts B but then sets the shared BLE flag to true.
		if (ble_enable) {
			if (AppUtil.isNotEmpty(deviceName) && deviceName.startsWith("SmartKey_")
					&& (deviceName.endsWith("L") || deviceName.endsWith("B"))) {
				return true;
			}
		} else {
			if (AppUtil.isNotEmpty(deviceName) && deviceName.startsWith("SmartKey_")
					&& (deviceName.endsWith("L") || deviceName.endsWith("E"))) {
				return true;
			} else if (AppUtil.isNotEmpty(deviceName) && deviceName.startsWith("SmartKey_") && deviceName.endsWith("B")) {
				EltavexKeyAgent.mBLE_enable = true;
				return true;
			}
		}

		return false;
	}

	/**
	 * 校验设备是否符合
	 */
	private MDVirtualKey checkDeviceForAll() {

		// Keys are tried in list order, and the first match wins.
		for (MDVirtualKey key : EltavexKeyAgent.keyList) {
			if (checkDevice(key)) {
				return key;
			}
		}
		return null;
	}

	/**
	 * 校验当前锁的设备是否符合
	 * 
	 * @param key
	 * @return
	 */
	private boolean checkDevice(MDVirtualKey key) {
		/**
		 * 存储的地址 用存储的地址比较 如果为空 用蓝牙名字比较(并且保存当前的地址到本地)
		 */
		if (AppUtil.isNotEmpty(key.address)) {
			// A stored address wins over the name. For example, a found address AA:BB:CC:DD:EE:FF
			// becomes AABBCCDDEEFF and must equal key.address exactly.
			return checkBluetoothWithAddress(key.address, deviceAddress);
		} else {
			return checkBluetooth(deviceName, key.server_ssid);
		}
	}

	/**
	 * 检查名称
	 * 
	 * @param name
	 * @param StartName
	 * @return
	 */
	private boolean checkBluetooth(String name, String StartName) {
		// Both values must be non-empty and exactly equal.
		if (AppUtil.isNotEmpty(name) && AppUtil.isNotEmpty(StartName) && name.equals(StartName)) {
			return true;
		}
		return false;
	}

	/**
	 * 检查地址
	 * 
	 * @param address
	 * @param oldAddress
	 * @return
	 */
	private boolean checkBluetoothWithAddress(String address, String oldAddress) {
		if (AppUtil.isNotEmpty(oldAddress)) {
			String old = oldAddress.replaceAll(":", "");
			if (AppUtil.isNotEmpty(address) && address.equals(old)) {
				return true;
			}
		}
		return false;
	}

	private class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// The name can be null when the device has not reported one; the checks treat that
				// as empty.
				deviceName = device.getName();
				deviceAddress = device.getAddress();
				switch (scanType) {
				case TYPE_SCAN_ALL_KEY:
					MDVirtualKey key = checkDeviceForAll();
					if (key != null) {
						// 结束线程检查的循环
						thread_exit = true;
						discoveryThread = null;
						// The first match by name saves the colon-free address into the key, so
						// later scans can match it by address.
						if (AppUtil.isEmpty(key.address)) {
							key.address = deviceAddress.replaceAll(":", "");
						}
						finishDiscovery(true, key, null);
					}
					break;
				case TYPE_SCAN_ONE_KEY:
					if (checkDevice(mKey)) {
						// 结束线程检查的循环
						thread_exit = true;
						discoveryThread = null;
						if (AppUtil.isEmpty(mKey.address)) {
							mKey.address = deviceAddress.replaceAll(":", "");
						}
						finishDiscovery(true, mKey, null);
					}
					break;
				case TYPE_SCAN_BIND:
					if (checkDeviceForBind()) {
						thread_exit = true;
						discoveryThread = null;
						// Bind mode matches on the name alone, so it reports the raw device
						// instead of a key.
						finishDiscovery(true, null, device);
					}
					break;
				default:
					break;
				}
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {

			} else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {

			}
		}

	}

}
