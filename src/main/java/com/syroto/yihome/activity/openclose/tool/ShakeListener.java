package com.syroto.yihome.activity.openclose.tool;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * 摇一摇监听：加速度任一方向超过阈值即为摇动（1 秒内只算一次）。
 * 阈值按设置页 KmgmSetUpAct 保存的灵敏度（kmgm_set_up/sensitivity：1 高、2 中、3 低）.
 */
public class ShakeListener implements SensorEventListener {

	private static final long INTERVAL = 1000;

	private final Context context;
	private SensorManager sensorManager;
	private OnShakeListener onShakeListener;
	private long lastShake;

	public interface OnShakeListener {
		void onShake();
	}

	public ShakeListener(Context context) {
		this.context = context;
	}

	public void setOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
	}

	public void start() {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			if (sensor != null) {
				sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
			}
		}
	}

	public void stop() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	/** 当前灵敏度对应的加速度阈值 */
	private float threshold() {
		String sensitivity = context.getSharedPreferences("kmgm_set_up", Activity.MODE_PRIVATE).getString("sensitivity", "2");
		if ("1".equals(sensitivity)) {
			return 14;
		} else if ("3".equals(sensitivity)) {
			return 20;
		}
		return 17;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float limit = threshold();
		float[] values = event.values;
		if (Math.abs(values[0]) > limit || Math.abs(values[1]) > limit || Math.abs(values[2]) > limit) {
			long now = SystemClock.uptimeMillis();
			if (now - lastShake >= INTERVAL || lastShake == 0) {
				lastShake = now;
				if (onShakeListener != null) {
					onShakeListener.onShake();
				}
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
