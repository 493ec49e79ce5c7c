/*
 * Shows one month as a grid: seven weekday names, blank cells up to the weekday of the 1st, then
 * one cell per day holding its Gregorian day, its Hijri day and its Hijri month name. A Calendar
 * kept on day 1 holds the month shown. The previous and next arrows move it by one month and
 * rebuild the whole grid and the title with setGridCellAdapterToDate.
 */
package com.torvetor.mogarastudio;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.chrono.IslamicChronology;

public class FB_Calendar extends Activity {
	/**
	 * Sunday first, as in Calendar.SUNDAY (1) to SATURDAY (7), so the blank count in
	 * setGridCellAdapterToDate lines up under this header row.
	 */
	private static final int[] WEEKDAYS = {R.string.Sun, R.string.Mon, R.string.Tue, R.string.Wed, R.string.Thu, R.string.Fri, R.string.Sat};
	/**
	 * Indexed by Joda's Islamic month of year minus one, so Muharram (month 1) is index 0.
	 */
	private static final int[] ISLAM_MONTHS = {R.string.Muharram, R.string.Safar, R.string.Rabial_awwal, R.string.Rabial_thani,
		R.string.Jumada_al_awwal, R.string.Jumada_al_thani, R.string.Rajab, R.string.Shaaban, R.string.Ramadan,
		R.string.Shawwal, R.string.Dhu_al_Qidah, R.string.Dhu_al_Hijjah};
	private TextView currentMonth;
	private ImageView prevMonth, nextMonth;
	private GridView calendarView;
	private Calendar _calendar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ic_calendar);
		_calendar = Calendar.getInstance(Locale.getDefault());
		// Kept on the 1st so that DAY_OF_WEEK gives the weekday the month starts on, and so that
		// adding months never has to clamp a day such as the 31st.
		_calendar.set(Calendar.DAY_OF_MONTH, 1);

		currentMonth = (TextView) findViewById(R.id.currentMonth);
		prevMonth = (ImageView) findViewById(R.id.prevMonth);
		nextMonth = (ImageView) findViewById(R.id.nextMonth);
		calendarView = (GridView) findViewById(R.id.calendar);

		prevMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Calendar.add carries into the year, so stepping back from January gives December
				// of the year before.
				_calendar.add(Calendar.MONTH, -1);
				setGridCellAdapterToDate();
			}
		});
		nextMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_calendar.add(Calendar.MONTH, 1);
				setGridCellAdapterToDate();
			}
		});
		setGridCellAdapterToDate();
	}

	// the weekday row, blanks up to the weekday of the 1st, then each day with its Hijri day and month
	private void setGridCellAdapterToDate() {
		// The title and the grid both read _calendar, so they always show the same month.
		currentMonth.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(_calendar.getTime()));
		ArrayList<String> cells = new ArrayList<String>();
		for (int weekday : WEEKDAYS) {
			cells.add(getString(weekday));
		}
		// Runs DAY_OF_WEEK minus SUNDAY times: a month starting on a Wednesday (4) gets three
		// blanks, one starting on a Sunday gets none.
		for (int i = Calendar.SUNDAY; i < _calendar.get(Calendar.DAY_OF_WEEK); i++) {
			cells.add("");
		}
		int year = _calendar.get(Calendar.YEAR);
		// Calendar counts months from 0 and Joda from 1.
		int month = _calendar.get(Calendar.MONTH) + 1;
		// getActualMaximum gives 28 to 31, leap years included.
		for (int day = 1; day <= _calendar.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
			// Built at noon in Joda's default zone and then viewed in the Islamic chronology,
			// which keeps the instant. Noon stays clear of zones whose clocks skip midnight, where
			// a midnight DateTime would not exist.
			DateTime dtIslamic = new DateTime(year, month, day, 12, 0, 0, 0).withChronology(IslamicChronology.getInstance());
			cells.add(day + "\n" + dtIslamic.getDayOfMonth() + " " + getString(ISLAM_MONTHS[dtIslamic.getMonthOfYear() - 1]));
		}
		// Each string fills the TextView with id calendar_day_gridcell in one grid cell, in list
		// order.
		calendarView.setAdapter(new ArrayAdapter<String>(this, R.layout.calendar_day_gridcell, R.id.calendar_day_gridcell, cells));
	}
}
