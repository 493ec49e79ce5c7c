package com.torvetor.mogarastudio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

// The day's prayer times from the sun's position: the Julian day, the sun's declination
// and the equation of time, and the hour angle at which the sun stands at a given angle.
public class PrayTime {

	// {Fajr angle, Maghrib angle (0: at sunset), Isha angle, Isha minutes after Maghrib (0: by its angle)}, in FB_Setting's order
	private static final double[][] METHOD_PARAMS = {
		{16, 4, 14, 0},		// Ithna Ashari
		{18, 0, 18, 0},		// University of Islamic Sciences, Karachi
		{15, 0, 15, 0},		// Islamic Society of North America
		{18, 0, 17, 0},		// Muslim World League
		{18.5, 0, 0, 90},	// Umm al-Qura, Makkah
		{19.5, 0, 17.5, 0},	// Egyptian General Authority
		{18, 0, 17, 0},		// Custom Setting
		{17.7, 4.5, 14, 0}	// Institute of Geophysics, Tehran
	};
	/**
	 * In the same order as the times array and the seven offsets.
	 */
	private static final String[] TIME_NAMES = {"Fajr", "Sunrise", "Dhuhr", "Asr", "Sunset", "Maghrib", "Isha"};
	/**
	 * Sunrise and sunset are taken at 0.833 degrees below the horizon rather than at 0.
	 */
	private static final double SUNRISE_ANGLE = 0.833;

	private int calcMethod, asrJuristic, adjustHighLats, timeFormat;
	/**
	 * Seven zero offsets until tune is called; getPrayerTimes reads all seven, so tune needs at
	 * least seven entries.
	 */
	private int[] offsets = new int[7];
	private double latitude, julianDate;

	public void setCalcMethod(int calcMethod) {
		this.calcMethod = calcMethod;
	}

	// 0 Shafii (shadow = object + noon shadow), 1 Hanafi (twice the object)
	public void setAsrJuristic(int asrJuristic) {
		this.asrJuristic = asrJuristic;
	}

	// 0 none, 1 middle of the night, 2 one seventh of the night, 3 angle/60 of the night
	public void setAdjustHighLats(int adjustHighLats) {
		this.adjustHighLats = adjustHighLats;
	}

	// 0 24-hour, 1 12-hour with am/pm, 2 12-hour without suffix, 3 floating-point hours
	public void setTimeFormat(int timeFormat) {
		this.timeFormat = timeFormat;
	}

	// minutes added to {Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha}
	public void tune(int[] offsets) {
		// Cloned, so later changes to the caller's array leave these offsets as they are.
		this.offsets = offsets.clone();
	}

	public ArrayList<String> getTimeNames() {
		return new ArrayList<String>(Arrays.asList(TIME_NAMES));
	}

	public ArrayList<String> getPrayerTimes(Calendar date, double latitude, double longitude, double timezone) {
		this.latitude = latitude;
		// The date's Julian day at 0h UT less longitude/360 of a day, e.g. 9.1595 E gives 0.0254
		// day less.
		julianDate = julianDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH)) - longitude / (15 * 24);
		// calcMethod must lie from 0 to 7.
		double[] params = METHOD_PARAMS[calcMethod];

		// the first guesses, in hours, at which the sun's position is taken
		double[] times = {
			sunAngleTime(params[0], 5, true),
			sunAngleTime(SUNRISE_ANGLE, 6, true),
			midDay(12),
			asrTime(1 + asrJuristic, 13),
			sunAngleTime(SUNRISE_ANGLE, 18, false),
			sunAngleTime(params[1], 18, false),
			sunAngleTime(params[2], 18, false)
		};
		for (int i = 0; i < times.length; i++) {
			// Computed times are local solar time, and this shifts them to the zone, e.g. Milan: 1
			// - 9.1595/15 = +0.389 h.
			times[i] += timezone - longitude / 15;
		}
		// A Maghrib angle of 0 puts Maghrib at sunset.
		if (params[1] == 0) {
			times[5] = times[4];
		}
		if (adjustHighLats != 0) {
			// Sunset to the next sunrise; fixHour wraps the negative difference, e.g. 4.72 - 21.37
			// = -16.65 becomes 7.35 h.
			double night = fixHour(times[1] - times[4]);
			times[0] = adjustHighLat(times[0], times[1], params[0], night, true);
			// Maghrib taken at sunset needs no adjusting.
			if (params[1] != 0) {
				times[5] = adjustHighLat(times[5], times[4], params[1], night, false);
			}
			times[6] = adjustHighLat(times[6], times[4], params[2], night, false);
		}
		if (params[3] != 0) {
			// Fixed minutes after Maghrib replace the Isha angle and any high-latitude result,
			// e.g. 90 gives 1.5 h.
			times[6] = times[5] + params[3] / 60;
		}

		ArrayList<String> prayerTimes = new ArrayList<String>();
		for (int i = 0; i < times.length; i++) {
			prayerTimes.add(formatTime(times[i] + offsets[i] / 60.0));
		}
		return prayerTimes;
	}

	private static double julianDate(int year, int month, int day) {
		// January and February count as months 13 and 14 of the year before.
		if (month <= 2) {
			year -= 1;
			month += 12;
		}
		double century = Math.floor(year / 100.0);
		// Gregorian correction, e.g. 2025 gives century 20 and 2 - 20 + 5 = -13.
		double gregorian = 2 - century + Math.floor(century / 4);
		return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + gregorian - 1524.5;
	}

	// {declination in degrees, equation of time in hours} of the sun at the given hour of the day
	private double[] sunPosition(double hour) {
		// Days since 2451545.0, noon UT on 1 January 2000.
		double d = julianDate + hour / 24 - 2451545.0;
		double meanAnomaly = fixAngle(357.529 + 0.98560028 * d);
		double meanLongitude = fixAngle(280.459 + 0.98564736 * d);
		double eclipticLongitude = fixAngle(meanLongitude + 1.915 * dsin(meanAnomaly) + 0.020 * dsin(2 * meanAnomaly));
		double obliquity = 23.439 - 0.00000036 * d;
		double rightAscension = Math.toDegrees(Math.atan2(dcos(obliquity) * dsin(eclipticLongitude), dcos(eclipticLongitude))) / 15;
		double declination = Math.toDegrees(Math.asin(dsin(obliquity) * dsin(eclipticLongitude)));
		// Equation of time in hours is mean longitude/15 less right ascension, with both kept in
		// the same 0 to 24 range.
		return new double[] {declination, meanLongitude / 15 - fixHour(rightAscension)};
	}

	private double midDay(double hour) {
		// Solar noon is 12 less the equation of time.
		return fixHour(12 - sunPosition(hour)[1]);
	}

	// the time at which the sun stands the given angle below the horizon, before noon or after it; NaN where it never does
	private double sunAngleTime(double angle, double hour, boolean beforeNoon) {
		double declination = sunPosition(hour)[0];
		// When the sun never reaches the angle, the acos argument lies outside -1 to 1 and the
		// result is NaN.
		double hourAngle = Math.toDegrees(Math.acos((-dsin(angle) - dsin(declination) * dsin(latitude))
				/ (dcos(declination) * dcos(latitude)))) / 15;
		return midDay(hour) + (beforeNoon ? -hourAngle : hourAngle);
	}

	// Asr: when an object's shadow is the factor times its length plus its noon shadow
	private double asrTime(int factor, double hour) {
		double declination = sunPosition(hour)[0];
		// The sun's altitude at which shadow/length = factor + tan(|latitude - declination|); it
		// is negated because sunAngleTime measures below the horizon.
		double altitude = Math.toDegrees(Math.atan(1 / (factor + Math.tan(Math.toRadians(Math.abs(latitude - declination))))));
		return sunAngleTime(-altitude, hour, false);
	}

	// at high latitudes a time lies at most a portion of the night away from sunrise or sunset
	private double adjustHighLat(double time, double base, double angle, double night, boolean beforeBase) {
		// E.g. a night of 7.35 h gives 3.68 h for 1, 1.05 h for 2 and, for 3 with angle 17, 2.08
		// h.
		double portion = night * (adjustHighLats == 1 ? 0.5 : adjustHighLats == 2 ? 1.0 / 7 : angle / 60);
		double distance = beforeBase ? fixHour(base - time) : fixHour(time - base);
		// A NaN distance fails the comparison, so NaN is tested on its own.
		if (Double.isNaN(time) || distance > portion) {
			return beforeBase ? base - portion : base + portion;
		}
		return time;
	}

	private String formatTime(double time) {
		if (Double.isNaN(time)) {
			return "-----";
		}
		if (timeFormat == 3) {
			return String.format(Locale.US, "%.2f", fixHour(time));
		}
		// Half a minute is added so the truncation below rounds, e.g. 5:39.5 becomes 5:40.
		time = fixHour(time + 0.5 / 60);
		int hours = (int) time;
		int minutes = (int) ((time - hours) * 60);
		if (timeFormat == 0) {
			return String.format(Locale.US, "%02d:%02d", hours, minutes);
		}
		// Maps hour 0 to 12, 13 to 1 and 12 to 12.
		String clock = String.format(Locale.US, "%d:%02d", (hours + 11) % 12 + 1, minutes);
		return timeFormat == 2 ? clock : clock + (hours < 12 ? " am" : " pm");
	}

	private static double fixHour(double hour) {
		return hour - 24 * Math.floor(hour / 24);
	}

	private static double fixAngle(double angle) {
		return angle - 360 * Math.floor(angle / 360);
	}

	private static double dsin(double degrees) {
		return Math.sin(Math.toRadians(degrees));
	}

	private static double dcos(double degrees) {
		return Math.cos(Math.toRadians(degrees));
	}
}
