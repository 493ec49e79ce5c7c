/*
 * Works out the great-circle bearing to the Kaaba once, from the location stored in the default
 * preferences. It then turns two images on each orientation reading: the dial by minus the azimuth
 * and the needle by the bearing less the azimuth. The needle therefore points toward the Kaaba
 * relative to the device. The sensor listener is added in onResume and removed in onPause.
 */
package com.torvetor.mogarastudio;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;

public class FB_Compass extends Activity implements SensorEventListener {
	/**
	 * In degrees.
	 */
	private static final double KAABA_LATITUDE = 21.4225, KAABA_LONGITUDE = 39.8262;
	private SensorManager mSensorManager;
	private ImageView compass_dail, niddleRotate;
	/**
	 * Degrees clockwise from north, in [0, 360). It is set only in onCreate, so a location stored
	 * later is picked up only by a new instance.
	 */
	private float qibla_direction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ic_compass);
		compass_dail = (ImageView) findViewById(R.id.compass_dail);
		niddleRotate = (ImageView) findViewById(R.id.niddleRotate);

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// With nothing stored, the latitude and longitude both default to 0.
		double latitude = Math.toRadians(preferences.getFloat("Latitude", 0.0f));
		double longitude_diff = Math.toRadians(KAABA_LONGITUDE - preferences.getFloat("Longitude", 0.0f));
		double kaaba_latitude = Math.toRadians(KAABA_LATITUDE);

		// great-circle initial bearing to the Kaaba, clockwise from north
		double bearing = Math.toDegrees(Math.atan2(Math.sin(longitude_diff) * Math.cos(kaaba_latitude),
				Math.cos(latitude) * Math.sin(kaaba_latitude) - Math.sin(latitude) * Math.cos(kaaba_latitude) * Math.cos(longitude_diff)));
		// atan2 gives -180 to 180. Adding 360 and taking the remainder maps a bearing of -64.8
		// (from Jakarta) to 295.2, and leaves 119 (from London) as it is.
		qibla_direction = (float) ((bearing + 360) % 360);

		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sensor.TYPE_ORIENTATION reports the azimuth in values[0], in degrees.
		mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mSensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float azimuth = event.values[0];
		// Turning the dial against the device's azimuth keeps its north mark pointing north.
		compass_dail.setRotation(-azimuth);
		niddleRotate.setRotation(qibla_direction - azimuth);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
