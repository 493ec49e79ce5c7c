/*
 * Tests that the convert screen shows the Hijri year, month and day of a date set on its date
 * picker. It then repeats this for a date whose midnight does not exist in Havana, with Joda's
 * default zone set to Havana only around that update.
 */
package com.torvetor.mogarastudio;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.DatePicker;
import android.widget.TextView;

import com.torvetor.mogarastudio.mygroup.QC_MyGroup_Convert;

import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConvertTest {

	@Test
	public void changedDateShowsItsHijriYearMonthAndDay() {
		QC_MyGroup_Convert group = Robolectric.buildActivity(QC_MyGroup_Convert.class).setup().get();
		Activity convert = group.getLocalActivityManager().getActivity("anyname");

		((DatePicker) convert.findViewById(R.id.datePicker1)).updateDate(2013, 6, 2);

		// DatePicker months start at 0, so (2013, 6, 2) is 2 July 2013. The shown texts start with
		// a space.
		assertEquals(" 1434", ((TextView) convert.findViewById(R.id.txtislamyear)).getText().toString());
		assertEquals(" Sha'aban", ((TextView) convert.findViewById(R.id.txtislammonth)).getText().toString());
		assertEquals(" 23", ((TextView) convert.findViewById(R.id.txtislamdate)).getText().toString());

		// in Havana the clocks went from midnight to 1 am on 10 March 2013
		DateTimeZone zone = DateTimeZone.getDefault();
		// Only the update runs in the Havana zone; finally restores the previous zone for the
		// assertions and other tests.
		DateTimeZone.setDefault(DateTimeZone.forID("America/Havana"));
		try {
			((DatePicker) convert.findViewById(R.id.datePicker1)).updateDate(2013, 2, 10);
		} finally {
			DateTimeZone.setDefault(zone);
		}
		// 10 March 2013 must still convert, to 27 Rabi' al-thani, despite the missing midnight.
		assertEquals(" Rabi' al-thani", ((TextView) convert.findViewById(R.id.txtislammonth)).getText().toString());
		assertEquals(" 27", ((TextView) convert.findViewById(R.id.txtislamdate)).getText().toString());
	}
}
