package standin;

import static org.robolectric.Shadows.shadowOf;

import java.util.UUID;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

/** Test helper: plays the radio between the phone and a StandInLock through Robolectric's Bluetooth shadows. */
public final class LockRadio {

	private LockRadio() {
	}

	/** Bluetooth on, and the lock answers the next classic connection the phone makes. */
	public static void attach(StandInLock lock) throws Exception {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothSocket socket = adapter.getRemoteDevice(colons(lock.mac))
				.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
		ShadowBluetoothSocket shadow = shadowOf(socket);
		lock.serve(shadow.getOutputStreamSink(), shadow.getInputStreamFeeder());
	}

	/** The lock shows up in the phone's Bluetooth discovery. */
	public static void advertise(Context context, StandInLock lock) {
		Intent found = new Intent(android.bluetooth.BluetoothDevice.ACTION_FOUND);
		android.bluetooth.BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(colons(lock.mac));
		((ShadowBluetoothDevice) org.robolectric.shadow.api.Shadow.extract(device)).setName(lock.ssid);
		found.putExtra(android.bluetooth.BluetoothDevice.EXTRA_DEVICE, device);
		context.sendBroadcast(found);
	}

	private static String colons(String mac) {
		return mac.replaceAll("(..)(?!$)", "$1:");
	}
}
