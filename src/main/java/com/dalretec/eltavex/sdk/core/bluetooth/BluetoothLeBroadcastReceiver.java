/*
 * Turns GATT broadcast intents into messages on the Handler given at construction. Two families of
 * action strings are handled the same way. Disconnection sends WHAT_DISCONNECTED, service
 * discovery sends WHAT_DISCOVERD, and incoming data sends WHAT_READMESSAGE with the bytes in obj
 * and their count in arg1. Connection and unsupported-UART actions are recognised but send
 * nothing.
 */
package com.dalretec.eltavex.sdk.core.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * <p>
 * BluetoothLeBroadcastReceiver.java广播接受的处理。
 * </p>
 */
public class BluetoothLeBroadcastReceiver extends BroadcastReceiver {

	/**
	 * Every outgoing message goes to this handler, which is set only by the constructor.
	 */
	private Handler mHandler = null;

	/**
	 * 读取特征成功
	 */
	public static final int WHAT_READMESSAGE = 10000;
	/**
	 * 连接服务成功
	 */
	public static final int WHAT_DISCOVERD = 10001;
	/**
	 * 连接设备断开
	 */
	public static final int WHAT_DISCONNECTED = 10002;

	/**
	 * 构造
	 * 
	 * @param handler
	 */
	public BluetoothLeBroadcastReceiver(Handler handler) {
		mHandler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		// A new Message is built for each broadcast because a Message can be enqueued only once.
		// Only the two data branches use it.
		final Message msg = new Message();
		// Connection events match here but deliberately produce no message.
		if (action.equals("com.nordicsemi.nrfUART.ACTION_GATT_CONNECTED")
				|| action.equals("com.hm.csrUART.ACTION_GATT_CONNECTED")) {

		} else if (action.equals("com.nordicsemi.nrfUART.ACTION_GATT_DISCONNECTED")
				|| action.equals("com.hm.csrUART.ACTION_GATT_DISCONNECTED")) {
			mHandler.sendEmptyMessage(WHAT_DISCONNECTED);
		} else if (action.equals("com.nordicsemi.nrfUART.ACTION_GATT_SERVICES_DISCOVERED")) {
			mHandler.sendEmptyMessage(WHAT_DISCOVERD);
		} else if (action.equals("com.hm.csrUART.ACTION_GATT_SERVICES_DISCOVERED")) {
			mHandler.sendEmptyMessage(WHAT_DISCOVERD);
		} else if (action.equals("com.nordicsemi.nrfUART.ACTION_DATA_AVAILABLE")) {
			byte[] txValue = intent.getByteArrayExtra("com.nordicsemi.nrfUART.EXTRA_DATA");
			msg.what = WHAT_READMESSAGE;
			msg.obj = txValue;
			// arg1 carries the byte count so the handler can read the length without casting obj.
			msg.arg1 = txValue.length;
			mHandler.sendMessage(msg);
		} else if (action.equals("com.hm.csrUART.ACTION_DATA_AVAILABLE")) {
			byte[] txValue = intent.getByteArrayExtra("com.hm.csrUART.EXTRA_DATA");
			msg.what = WHAT_READMESSAGE;
			msg.obj = txValue;
			msg.arg1 = txValue.length;
			mHandler.sendMessage(msg);
		} else if (action.equals("com.nordicsemi.nrfUART.DEVICE_DOES_NOT_SUPPORT_UART")) {

		}

	}

}
