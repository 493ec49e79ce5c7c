/*
 * Tests the compass screen by storing a location in the default preferences before the group is
 * built, since the screen reads it only when created. It then adds a shadow orientation sensor for
 * onResume to register with and sends one event carrying the azimuth. The checks are that the dial
 * turns to minus the azimuth and the needle to the Kaaba bearing less the azimuth.
 */
package com.torvetor.mogarastudio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;

import com.torvetor.mogarastudio.mygroup.QC_MyGroup_Compass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class CompassTest {

	// the screen of the compass tab for a stored location, after the orientation sensor reads the azimuth
	private static Activity compassAt(float latitude, float longitude, float azimuth) {
		Context app = RuntimeEnvironment.getApplication();
		// commit() writes at once; the values must be stored before the group is built for the
		// screen to read them.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putFloat("Latitude", latitude).putFloat("Longitude", longitude).commit();
		SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		// Added before the group is built so that getDefaultSensor in the screen's onResume finds
		// it.
		shadowOf(sensorManager).addSensor(orientation);

		QC_MyGroup_Compass group = Robolectric.buildActivity(QC_MyGroup_Compass.class).setup().get();
		// Delivered to every registered listener; values[0] is the azimuth and the other two
		// values are unused.
		shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[] {azimuth, 0, 0}).build());
		return group.getLocalActivityManager().getActivity("anyname");
	}

	@Test
	public void needleTurnsToTheQiblaLessTheAzimuthAndTheDialToMinusTheAzimuth() {
		Activity london = compassAt(51.5074f, -0.1278f, 30);
		assertEquals(-30, london.findViewById(R.id.compass_dail).getRotation(), 0.01);
		// The bearing from London is about 119 degrees. The 0.5 tolerance covers the float
		// coordinates.
		assertEquals(119.0 - 30, london.findViewById(R.id.niddleRotate).getRotation(), 0.5);

		Activity jakarta = compassAt(-6.2088f, 106.8456f, 30);
		// Jakarta lies east of the Kaaba, so the raw atan2 bearing is negative (about -64.8). This
		// case checks the wrap to 295.2.
		assertEquals(295.2 - 30, jakarta.findViewById(R.id.niddleRotate).getRotation(), 0.5);
	}
}
