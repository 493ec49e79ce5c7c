/*
 * Robolectric tests of the prayer-times screen. They grant fine location, simulate a fix through
 * the shadow LocationManager and idle the main looper so the screen's listener runs, then read the
 * seven time fields. They check the 12-hour am/pm form and the order of the times, that the
 * next-day button changes both dates, that Dhuhr follows the device's time zone, and that location
 * requests end once the screen is left. The last test checks the Attention dialog when location is
 * off.
 */
package com.torvetor.mogarastudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.torvetor.mogarastudio.mygroup.QC_MyGroup_Prayer_Time;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PrayerTimesTest {
	/**
	 * In the order of the day; the first test relies on it to check that the times never go
	 * backwards.
	 */
	private static final int[] TIME_FIELDS = {R.id.txtFajr, R.id.txtSunrise, R.id.txtDhuhr, R.id.txtAsr, R.id.txtSunset, R.id.txtMaghrib, R.id.txtIsha};

	// the location service as a context has it, with the location permission granted
	private static LocationManager locationService(Context screen) {
		// Granted on the application, which the screen's context shares.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		return (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void reportedLocationGivesTheDaysTimesAndNextDayMovesTheDate() {
		QC_MyGroup_Prayer_Time group = Robolectric.buildActivity(QC_MyGroup_Prayer_Time.class).setup().get();
		Activity screen = group.getLocalActivityManager().getActivity("anyname");
		LocationManager locationManager = locationService(screen);

		Location mecca = new Location(LocationManager.GPS_PROVIDER);
		mecca.setLatitude(21.4225);
		mecca.setLongitude(39.8262);
		shadowOf(locationManager).simulateLocation(mecca);
		// Runs the queued main-looper work so the location callback has updated the fields before
		// they are read.
		shadowOf(Looper.getMainLooper()).idle();

		int previous = -1;
		for (int field : TIME_FIELDS) {
			String time = text(screen, field);
			assertTrue(time, time.matches("\\d\\d?:\\d\\d [ap]m"));
			// Minutes since midnight: hour mod 12 turns 12 into 0, and pm adds 720. "12:15 pm"
			// gives 735 and "1:05 am" gives 65.
			int minutes = Integer.parseInt(time.split("[: ]")[0]) % 12 * 60 + Integer.parseInt(time.split("[: ]")[1]) + (time.endsWith("pm") ? 720 : 0);
			// Allows equal times, since PrayTime copies Sunset into Maghrib when the method's
			// Maghrib angle is 0.
			assertTrue(minutes >= previous);
			previous = minutes;
		}

		String date = text(screen, R.id.txtdatetime), hijri = text(screen, R.id.txtjodatime);
		screen.findViewById(R.id.imgbtnnext).performClick();
		// Both the Gregorian and the Hijri date must change after the next-day click.
		assertNotEquals(date, text(screen, R.id.txtdatetime));
		assertNotEquals(hijri, text(screen, R.id.txtjodatime));
	}

	@Test
	public void timesAreInTheDevicesTimeZoneAndLeavingTheScreenEndsTheLocationUpdates() {
		TimeZone zone = TimeZone.getDefault();
		// Restored in finally so later tests keep the real default zone.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Madrid"));
		try {
			ActivityController<QC_MyGroup_Prayer_Time> controller = Robolectric.buildActivity(QC_MyGroup_Prayer_Time.class).setup();
			Activity screen = controller.get().getLocalActivityManager().getActivity("anyname");
			LocationManager locationManager = locationService(screen);
			Location madrid = new Location(LocationManager.GPS_PROVIDER);
			madrid.setLatitude(40.4168);
			madrid.setLongitude(-3.7038);
			shadowOf(locationManager).simulateLocation(madrid);
			shadowOf(Looper.getMainLooper()).idle();
			// noon in Madrid comes at 1 pm or, in summer time, 2 pm, some minutes either way
			String dhuhr = text(screen, R.id.txtDhuhr);
			// One digit before the colon: 1 pm or 2 pm.
			assertTrue(dhuhr, dhuhr.matches("[12]:\\d\\d pm"));

			// Back goes to the group before the lifecycle is torn down.
			controller.get().onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			controller.pause().stop().destroy();
			// An empty list of GPS requests means the screen removed its location listener.
			assertTrue(shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void noLocationAndGpsOffShowsTheAttentionDialog() {
		// Location is turned off before the group is built and no fix is simulated.
		shadowOf(locationService(RuntimeEnvironment.getApplication())).setLocationEnabled(false);
		Robolectric.buildActivity(QC_MyGroup_Prayer_Time.class).setup();
		// getLatestAlertDialog returns the most recently shown dialog.
		assertEquals("Attention", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}
