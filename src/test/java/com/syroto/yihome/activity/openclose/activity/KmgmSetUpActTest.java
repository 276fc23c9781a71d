package com.syroto.yihome.activity.openclose.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import android.widget.TextView;

import com.syroto.yihome.activity.openclose.tool.ShakeListener;

import norrira.com.cn.zhxq.activity.R;

@RunWith(RobolectricTestRunner.class)
public class KmgmSetUpActTest {

	private final List<String> shakes = new ArrayList<String>();

	private void shake(Context context, SensorManager sensors, float force) {
		ShakeListener listener = new ShakeListener(context);
		listener.setOnShakeListener(() -> shakes.add("shake " + force));
		listener.start();
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {force, 0f, 9.8f}).build());
		listener.stop();
	}

	@Test
	public void chosenSensitivityGovernsTheShakeDetector() {
		KmgmSetUpAct act = Robolectric.buildActivity(KmgmSetUpAct.class).setup().get();
		SensorManager sensors = (SensorManager) act.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		assertEquals("2", act.getSharedPreferences("kmgm_set_up", 0).getString("sensitivity", ""));
		shake(act, sensors, 15f);
		act.findViewById(R.id.kmgm_setup_g).performClick();
		assertEquals("1", act.getSharedPreferences("kmgm_set_up", 0).getString("sensitivity", ""));
		shake(act, sensors, 15f);
		act.findViewById(R.id.kmgm_setup_d).performClick();
		shake(act, sensors, 18f);
		shake(act, sensors, 21f);
		assertEquals("[shake 15.0, shake 21.0]", shakes.toString());
	}

	private static int colour(Drawable d) {
		return d instanceof ColorDrawable ? ((ColorDrawable) d).getColor() : ((GradientDrawable) d).getColor().getDefaultColor();
	}

	@Test
	public void sensitivitiesAreNamedAndTheChosenOneStandsOut() {
		KmgmSetUpAct act = Robolectric.buildActivity(KmgmSetUpAct.class).setup().get();
		act.findViewById(R.id.kmgm_setup_g).performClick();
		TextView high = act.findViewById(R.id.kmgm_setup_g);
		TextView middle = act.findViewById(R.id.kmgm_setup_z);
		TextView low = act.findViewById(R.id.kmgm_setup_d);
		assertEquals("高中低", "" + high.getText() + middle.getText() + low.getText());
		assertNotEquals(0, Color.alpha(colour(middle.getBackground())));
		assertNotEquals(colour(high.getBackground()), colour(middle.getBackground()));
		assertEquals(colour(low.getBackground()), colour(middle.getBackground()));
	}
}
