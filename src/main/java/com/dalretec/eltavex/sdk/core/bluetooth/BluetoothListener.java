/*
 * Callback contract for discovery, connection, disconnection and data read/write events of a
 * Bluetooth key.
 */
package com.dalretec.eltavex.sdk.core.bluetooth;

public interface BluetoothListener {

	public void discovery(Object object);

	public void not_discovery();

	public void connected();

	public void not_connected();

	public void disconnected();

	public void read_message(byte[] data, int len);

	public void write_message(byte[] data);

}
