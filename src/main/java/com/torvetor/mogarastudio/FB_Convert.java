/*
 * Shows today's date, and then any date picked in a date picker, converted to the Islamic (Hijri)
 * calendar as a year, a month name and a day. onCreate reads a screen-size bucket from shared
 * preferences and a static screen height to choose the layout and text size. It then fills a table
 * of twelve month names from string resources and converts the current date once. A listener
 * attached to the picker repeats the same conversion on each change, writing into the same hijri_*
 * fields and text views, so both paths must keep the same parsing.
 */
package com.torvetor.mogarastudio;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.widget.DatePicker;
import android.widget.TextView;

import com.torvetor.mogarastudio.data.QC_Constant_Data;

import java.util.Calendar;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.chrono.IslamicChronology;

public class FB_Convert extends Activity {
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private int devicesize_flag;
	DatePicker dpResult;
	/**
	 * Month names are indexed 0 to 11, so Hijri month number 1 maps to index 0; the order must
	 * follow the Islamic month order because the parsed month number selects from this table
	 * directly.
	 */
	private String[] islam_months;
	private String hijri_date,hijri_month,hijri_year;
	private TextView txtislamyear,txtislammonth,txtislamdate;
	private TextView lblislamyear,lblislammonth,lblslamdate;
	private int year;
	private int month;
	private int day;
	private DatePicker.OnDateChangedListener onDateChangedListener;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		editor = preferences.edit();
		
		// Holds the Configuration screen-size bucket saved under this key; it is 0 when nothing
		// was saved, which selects the smaller layout and skips the extra-large text branch.
		devicesize_flag = preferences.getInt("devicesize_flag", 0);
		
		islam_months = new String[12];
		
		islam_months[0] = getResources().getString(R.string.Muharram);
		
		islam_months[1] = getResources().getString(R.string.Safar);
		
		islam_months[2] = getResources().getString(R.string.Rabial_awwal);
		
		islam_months[3] = getResources().getString(R.string.Rabial_thani);
		
		islam_months[4] = getResources().getString(R.string.Jumada_al_awwal);
		
		islam_months[5] = getResources().getString(R.string.Jumada_al_thani);
		
		islam_months[6] = getResources().getString(R.string.Rajab);
		
		islam_months[7] = getResources().getString(R.string.Shaaban);
		
		islam_months[8] = getResources().getString(R.string.Ramadan);
		
		islam_months[9] = getResources().getString(R.string.Shawwal);
		
		islam_months[10] = getResources().getString(R.string.Dhu_al_Qidah);
		
		islam_months[11] = getResources().getString(R.string.Dhu_al_Hijjah);
		
		// Large and extra-large screens get the alternate layout, but the text-size check below
		// uses a strict greater-than, so only screens above large get the extra-large text; other
		// screens get normal text only when the stored height is 480 pixels or less.
		if(devicesize_flag >= Configuration.SCREENLAYOUT_SIZE_LARGE){
			setContentView(R.layout.ic_convert_2);
		}else{
			setContentView(R.layout.ic_convert);				
		}
		
		dpResult = (DatePicker) findViewById(R.id.datePicker1);
		
		txtislamyear = (TextView) findViewById(R.id.txtislamyear);
		
		txtislammonth = (TextView) findViewById(R.id.txtislammonth);
		
		txtislamdate = (TextView) findViewById(R.id.txtislamdate);
		
		lblislamyear = (TextView) findViewById(R.id.lblislamyear);
		
		lblislammonth = (TextView) findViewById(R.id.lblislammonth);
		
		lblslamdate  = (TextView) findViewById(R.id.lblslamdate);
		
		if(devicesize_flag > Configuration.SCREENLAYOUT_SIZE_LARGE){
			
			txtislamyear.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textextralargesize));
			
			txtislammonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textextralargesize));
			
			txtislamdate.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textextralargesize));
			
			lblislamyear.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textextralargesize));
			
			lblislammonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textextralargesize));
			
			lblslamdate.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textextralargesize));
			
		}else if(QC_Constant_Data.screenheight <= 480){
			
			txtislamyear.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textnormalsize));
			
			txtislammonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textnormalsize));
			
			txtislamdate.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textnormalsize));
			
			lblislamyear.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textnormalsize));
			
			lblislammonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textnormalsize));
			
			lblslamdate.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textnormalsize));
			
		}
		
		
		Calendar c = Calendar.getInstance(Locale.getDefault());
        year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0), which is why one is added before building
        // the Joda date and why the raw value is passed to the DatePicker.
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        
        Log.e("year)", year+"");
        Log.e("month)", month+"");
        Log.e("day)", day+"");
        
        
		// The Gregorian date is built at midday in the default time zone, and withChronology keeps
		// the same instant while reading its fields in the Islamic calendar.
		DateTime dtISO = new DateTime(year, month+1, day, 12, 0, 0, 0);
 		
		DateTime  dtIslamic = dtISO.withChronology(IslamicChronology.getInstance());
 		
		String islamic_date = dtIslamic.toString();
		
		// Keep only the yyyy-MM-dd part of the ISO string
		islamic_date = islamic_date.substring(0,islamic_date.indexOf("T"));
		
		
		Log.e("_dtIslamic)", dtIslamic.toString());
		Log.e("islamic_date)", islamic_date);
		
		
		
		// The day is the text after the last hyphen, the month lies between the first and last
		// hyphen, and the year is before the first; for 1434-08-23 this gives 23, 08 and 1434.
		hijri_date = islamic_date.substring(islamic_date.lastIndexOf("-")+1);
		
		hijri_month = islamic_date.substring((islamic_date.indexOf("-")+1), islamic_date.lastIndexOf("-"));
		
		hijri_year = islamic_date.substring(0,islamic_date.indexOf("-"));
		
		
		Log.e("hijri_date", hijri_date);
		Log.e("hijri_month", hijri_month);
		Log.e("hijri_year", hijri_year);
		
		txtislamyear.setText(" "+hijri_year);
		
		// Integer.parseInt accepts the leading zero, so 08 becomes 8 and selects index 7 of the
		// month table.
		txtislammonth.setText(" "+islam_months[Integer.parseInt(hijri_month)-1]);
		
		txtislamdate.setText(" "+hijri_date);
		

        
        // onDateChangedListener is still null at this point, so this call only sets the picker to
        // today's date; the call at the end of onCreate attaches the listener.
        dpResult.init(year, month, day, onDateChangedListener);

		onDateChangedListener = new DatePicker.OnDateChangedListener(){
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				DateTime dtISO = new DateTime(year, monthOfYear+1, dayOfMonth, 12, 0, 0, 0);
				Log.e("month", month+"");
		 		
				DateTime  dtIslamic = dtISO.withChronology(IslamicChronology.getInstance());
		 		
				String islamic_date = dtIslamic.toString();
				
				islamic_date = islamic_date.substring(0,islamic_date.indexOf("T"));
				
				
				Log.e("_dtIslamic)", dtIslamic.toString());
				Log.e("islamic_date)", islamic_date);
				
				
				
				hijri_date = islamic_date.substring(islamic_date.lastIndexOf("-")+1);
				
				hijri_month = islamic_date.substring((islamic_date.indexOf("-")+1), islamic_date.lastIndexOf("-"));
				
				hijri_year = islamic_date.substring(0,islamic_date.indexOf("-"));
				
				
				Log.e("hijri_date", hijri_date);
				Log.e("hijri_month", hijri_month);
				Log.e("hijri_year", hijri_year);
				
				
				txtislamyear.setText(" "+hijri_year);
				
				txtislammonth.setText(" "+islam_months[Integer.parseInt(hijri_month)-1]);
				
				txtislamdate.setText(" "+hijri_date);
				
			}
		};
		// Initialising again with the same date now registers the listener built above, so later
		// changes in the picker update the three text views.
		dpResult.init(year, month, day, onDateChangedListener);

	}
	
}
