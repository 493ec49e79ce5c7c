/*
 * Main tabbed screen: onCreate saves the device's screen-size bucket to shared preferences and the
 * display height to a static field, then adds four tabs (prayer times, Qibla compass, calendar and
 * convert), each hosting its own activity through an Intent. Both values are written before any
 * tab is added, so tab screens such as FB_Convert can read them when they are created. The options
 * menu opens FB_Setting for its settings item.
 */
package com.torvetor.mogarastudio;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TabHost;

import com.torvetor.mogarastudio.data.QC_Constant_Data;
import com.torvetor.mogarastudio.mygroup.QC_MyGroup_Calendar;
import com.torvetor.mogarastudio.mygroup.QC_MyGroup_Compass;
import com.torvetor.mogarastudio.mygroup.QC_MyGroup_Convert;
import com.torvetor.mogarastudio.mygroup.QC_MyGroup_Prayer_Time;

import org.joda.time.DateTime;
import org.joda.time.chrono.GregorianChronology;
import org.joda.time.chrono.IslamicChronology;

public class FB_Islam_MainActivity extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_islam__main);
		
		// A fixed Gregorian date is converted to the Islamic and Gregorian chronologies and
		// written only to the log; nothing on screen uses these values.
		DateTime dtISO = new DateTime(2013, 7, 2, 12, 0, 0, 0);
 		
		DateTime  dtIslamic = dtISO.withChronology(IslamicChronology.getInstance());
 		
		Log.e("dtIslamic", dtIslamic.toString());
		
		Log.e("dtlsdata", dtIslamic.year().getName());
		
		DateTime  dtGregorian = dtISO.withChronology(GregorianChronology.getInstance());
 		
		Log.e("dtGregorian", dtGregorian.toString());

		// Masking screenLayout keeps only the size bucket and drops the other layout bits; commit
		// writes synchronously, so the value is stored before any tab starts.
		PreferenceManager.getDefaultSharedPreferences(this).edit()
		.putInt("devicesize_flag", getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
		.commit();
		QC_Constant_Data.screenheight = getResources().getDisplayMetrics().heightPixels;

		TabHost tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("prayer_time").setIndicator(getString(R.string.Prayer_Times))
				.setContent(new Intent(this, QC_MyGroup_Prayer_Time.class)));
		tabHost.addTab(tabHost.newTabSpec("compass").setIndicator(getString(R.string.Qibla_Compass))
				.setContent(new Intent(this, QC_MyGroup_Compass.class)));
		tabHost.addTab(tabHost.newTabSpec("calendar").setIndicator(getString(R.string.Calendar))
				.setContent(new Intent(this, QC_MyGroup_Calendar.class)));
		tabHost.addTab(tabHost.newTabSpec("convert").setIndicator(getString(R.string.Convert))
				.setContent(new Intent(this, QC_MyGroup_Convert.class)));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_islam__main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_settings) {
			startActivity(new Intent(this, FB_Setting.class));
			return true;
		}
		// Any other menu item falls through to the superclass's default handling.
		return super.onOptionsItemSelected(item);
	}

}
