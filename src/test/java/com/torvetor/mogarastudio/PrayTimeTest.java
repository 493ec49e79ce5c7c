/*
 * Plain JUnit tests of PrayTime, run without Android. times() sets up a fresh instance with a
 * method, Asr rule, high-latitude rule, format and zero offsets for one day and place. Times are
 * compared as minutes since midnight.
 */
package com.torvetor.mogarastudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;

public class PrayTimeTest {
	/**
	 * GregorianCalendar months start at 0. getPrayerTimes reads only the year, month and day of
	 * these dates.
	 */
	private static final Calendar MILAN_DAY = new GregorianCalendar(2025, Calendar.FEBRUARY, 19);
	private static final Calendar LONDON_SUMMER = new GregorianCalendar(2025, Calendar.JUNE, 21);

	private static ArrayList<String> times(int method, int asr, int highLats, int format, Calendar date, double latitude, double longitude, double timezone) {
		PrayTime prayers = new PrayTime();
		prayers.setCalcMethod(method);
		prayers.setAsrJuristic(asr);
		prayers.setAdjustHighLats(highLats);
		prayers.setTimeFormat(format);
		// getPrayerTimes adds offsets[i] for each of the seven times, so the array needs seven
		// entries; zeros leave the times unchanged.
		prayers.tune(new int[7]);
		return prayers.getPrayerTimes(date, latitude, longitude, timezone);
	}

	private static int minutes(String time) {
		// Only for "HH:MM" 24-hour strings; "-----" or a 12-hour time would make the parse fail.
		return Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3, 5));
	}

	@Test
	public void milanMatchesAPublishedMuslimWorldLeagueTimetable() {
		// published for Milan (45.4613 N, 9.1595 E, UTC+1) on 19 February 2025, Muslim World League
		List<String> published = Arrays.asList("05:39", "07:18", "12:37", "15:27", "17:56", "17:56", "19:29");
		// Method 3 is Muslim World League (Fajr 18, Isha 17), with Shafii Asr, no high-latitude
		// rule and 24-hour output.
		ArrayList<String> computed = times(3, 0, 0, 0, MILAN_DAY, 45.4613, 9.1595, 1);
		for (int i = 0; i < 7; i++) {
			// Each time may be off by up to 2 minutes; the message lists all the computed times.
			assertEquals(computed.toString(), minutes(published.get(i)), minutes(computed.get(i)), 2);
		}
	}

	@Test
	public void asrIsLaterForHanafiAndUmmAlQuraIshaIs90MinutesAfterMaghrib() {
		// Hanafi uses a shadow factor of 2 instead of 1, which in Milan in February puts Asr more
		// than 30 minutes later.
		assertTrue(minutes(times(3, 1, 0, 0, MILAN_DAY, 45.4613, 9.1595, 1).get(3)) > minutes(times(3, 0, 0, 0, MILAN_DAY, 45.4613, 9.1595, 1).get(3)) + 30);
		// Method 4 sets Isha 90 minutes after Maghrib. Here it is for Mecca in UTC+3, where both
		// fall on the same side of midnight, so the subtraction holds.
		ArrayList<String> ummAlQura = times(4, 0, 0, 0, MILAN_DAY, 21.4225, 39.8262, 3);
		assertEquals(90, minutes(ummAlQura.get(6)) - minutes(ummAlQura.get(5)));
	}

	@Test
	public void highLatitudeSummerIshaNeedsAnAdjustment() {
		// sunset 21:22, sunrise 04:43: a night of 7 h 21 min, and the sun never 17 degrees down
		assertEquals("-----", times(3, 0, 0, 0, LONDON_SUMMER, 51.5074, -0.1278, 1).get(6));
		// Rules 1 to 3 on a night of 441 minutes: half the night (220.5 min) after 21:22 gives
		// 01:02, a seventh (63 min) gives 22:25, and 17/60 of it (about 125 min) gives 23:27.
		List<String> middleSeventhAngle = Arrays.asList("01:02", "22:25", "23:27");
		for (int highLats = 1; highLats <= 3; highLats++) {
			assertEquals(middleSeventhAngle.get(highLats - 1), times(3, 0, highLats, 0, LONDON_SUMMER, 51.5074, -0.1278, 1).get(6));
		}
	}

	@Test
	public void formatsAre24HourOr12HourWithAndWithoutSuffix() {
		List<String> fajrAndAsr = new ArrayList<String>();
		for (int format = 0; format <= 2; format++) {
			ArrayList<String> milan = times(3, 0, 0, format, MILAN_DAY, 45.4613, 9.1595, 1);
			fajrAndAsr.add(milan.get(0) + " " + milan.get(3));
		}
		// Format 1 maps hour 15 through (15 + 11) % 12 + 1 to 3 and adds " pm"; format 2 drops the
		// suffix.
		assertEquals(Arrays.asList("05:40 15:28", "5:40 am 3:28 pm", "5:40 3:28"), fajrAndAsr);
	}
}
