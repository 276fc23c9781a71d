package com.dalretec.eltavex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import com.dalretec.eltavex.sdk.core.bluetooth.MDActionListener;
import com.dalretec.eltavex.sdk.core.model.MDVirtualKey;

import standin.AppServer;
import standin.LockRadio;
import standin.StandInLock;

@RunWith(RobolectricTestRunner.class)
public class EltavexKeyAgentTest {

	private final StandInLock lock = new StandInLock("C8FD19A0B1E2", "SmartKey_3_1L", "0123456789ABCDEF0123456789ABCDEF", "8F3A2C1D");
	private final List<String> results = new ArrayList<String>();
	private Activity activity;

	private SensorManager sensors;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	private void start() throws Exception {
		LockRadio.attach(lock);
		EltavexKeyAgent.init(activity);
		EltavexKeyAgent.registerBluetooth(activity);
		EltavexKeyAgent.setMDActionListener(new MDActionListener() {
			public void scaningDevices() {
			}

			public void findAvaliableKey(MDVirtualKey key) {
			}

			public void onComplete(int action, MDVirtualKey key) {
				results.add(action + " ok " + key.name);
			}

			public void onError(int action, int errCode) {
				results.add(action + " error " + errCode);
			}
		});
	}

	/** The step openDoor takes once the lock maker's app key is present (none is written here: openDoor itself refuses). */
	private String open(String record) throws Exception {
		Method openByKeyType = EltavexKeyAgent.class.getDeclaredMethod("openByKeyType", MDVirtualKey.class);
		openByKeyType.setAccessible(true);
		openByKeyType.invoke(null, EltavexKeyAgent.makeVirtualKey(activity, "u1", "1号门", "C001", record));
		assertTrue(AppServer.idleUntil(() -> !results.isEmpty()));
		return results.get(0);
	}

	@Test
	public void aValidKeyConnectsSendsTheOpenPacketAndTheLockOpens() throws Exception {
		start();
		assertEquals("1008 ok 1号门", open(lock.keyRecord("1A2B3C4D", "20991231")));
		assertEquals(1, lock.opened);
	}

	@Test
	public void shakeFindsTheLockOfAKeyInTheRingAndOpensIt() throws Exception {
		start();
		List<MDVirtualKey> ring = new ArrayList<MDVirtualKey>();
		ring.add(EltavexKeyAgent.makeVirtualKey(activity, "u1", "2号门", "C001", "2B3C4D5E&#20991231&#SmartKey_3_2L&#x&#y&#0A0B0C0D0E0F"));
		ring.add(EltavexKeyAgent.makeVirtualKey(activity, "u1", "1号门", "C001", lock.keyRecord("1A2B3C4D", "20991231")));
		EltavexKeyAgent.keyList = ring;
		EltavexKeyAgent.setNeedSensor(true);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {20f, 0f, 9.8f}).build());
		shadowOf(android.os.Looper.getMainLooper()).idle();
		LockRadio.advertise(activity, lock);
		assertTrue(AppServer.idleUntil(() -> !results.isEmpty()));
		assertEquals("1008 ok 1号门", results.get(0));
		assertEquals(1, lock.opened);
	}

	@Test
	public void theLockRefusesAnExpiredKey() throws Exception {
		start();
		assertEquals("1008 error -2003", open(lock.keyRecord("1A2B3C4D", "20200101")));
		assertEquals(0, lock.opened);
	}

	@Test
	public void lockRefusesAKeyForAnotherLock() throws Exception {
		start();
		StandInLock other = new StandInLock(lock.mac, lock.ssid, "FEDCBA9876543210FEDCBA9876543210", "8F3A2C1D");
		assertEquals("1008 error 0", open(other.keyRecord("1A2B3C4D", "20991231")));
		assertEquals(0, lock.opened);
	}
}
