/*
 * Checks the calendar grid against its own count of blanks and days for the current month. It also
 * cross-checks the Hijri text of the month's last day against the convert screen for the same
 * date. The second test steps through thirteen months with Joda's default zone set to Havana, to
 * cover the change of year and a zone where a midnight is skipped.
 */
package com.torvetor.mogarastudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.torvetor.mogarastudio.mygroup.QC_MyGroup_Calendar;
import com.torvetor.mogarastudio.mygroup.QC_MyGroup_Convert;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

	/**
	 * Reads a TextView's text from the screen as a String.
	 */
	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void monthGridHoldsWeekdaysBlanksAndEachDayWithItsHijriDate() {
		Activity calendar = Robolectric.buildActivity(QC_MyGroup_Calendar.class).setup().get().getLocalActivityManager().getActivity("anyname");
		Calendar month = Calendar.getInstance();
		month.set(Calendar.DAY_OF_MONTH, 1);
		// The same count the screen uses: a month starting on a Saturday (7) has six blanks.
		int blanks = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);

		ListAdapter cells = ((GridView) calendar.findViewById(R.id.calendar)).getAdapter();
		// Seven header cells plus the blanks plus the days: for example 7 + 6 + 31 = 44.
		assertEquals(7 + blanks + days, cells.getCount());
		// These names come from the default English string resources.
		assertEquals("Sun", cells.getItem(0));
		assertEquals("Sat", cells.getItem(6));
		for (int i = 0; i < blanks; i++) {
			assertEquals("", cells.getItem(7 + i));
		}
		// The first cell after the blanks is day 1, followed by a newline and its Hijri date.
		assertTrue(cells.getItem(7 + blanks).toString().startsWith("1\n"));

		Activity convert = Robolectric.buildActivity(QC_MyGroup_Convert.class).setup().get().getLocalActivityManager().getActivity("anyname");
		((DatePicker) convert.findViewById(R.id.datePicker1)).updateDate(month.get(Calendar.YEAR), month.get(Calendar.MONTH), days);
		// The convert screen's texts start with a space, hence trim(). The expected text follows
		// the cell format: day, newline, Hijri day, a space, Hijri month name.
		assertEquals(days + "\n" + text(convert, R.id.txtislamdate).trim() + " " + text(convert, R.id.txtislammonth).trim(),
				cells.getItem(cells.getCount() - 1));
	}

	@Test
	public void nextAndPreviousMonthMoveTheTitleAcrossAYearsEnd() {
		// Havana's clocks skip a midnight each March, a month that the twelve steps pass through
		DateTimeZone zone = DateTimeZone.getDefault();
		// FB_Calendar builds its DateTime values in Joda's default zone. The finally block
		// restores that zone so other tests keep it.
		DateTimeZone.setDefault(DateTimeZone.forID("America/Havana"));
		try {
			stepThroughAYear();
		} finally {
			DateTimeZone.setDefault(zone);
		}
	}

	private static void stepThroughAYear() {
		Activity calendar = Robolectric.buildActivity(QC_MyGroup_Calendar.class).setup().get().getLocalActivityManager().getActivity("anyname");
		SimpleDateFormat title = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
		Calendar month = Calendar.getInstance();
		month.set(Calendar.DAY_OF_MONTH, 1);
		// Twelve forward steps cross the end of a year whatever month the test starts in; the
		// final -1 checks the backward arrow.
		for (int step : new int[] {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, -1}) {
			calendar.findViewById(step > 0 ? R.id.nextMonth : R.id.prevMonth).performClick();
			month.add(Calendar.MONTH, step);
			// The expected title is formatted with the same pattern and locale as the screen, from
			// a Calendar moved by the same steps.
			assertEquals(title.format(month.getTime()), text(calendar, R.id.currentMonth));
		}
	}
}
