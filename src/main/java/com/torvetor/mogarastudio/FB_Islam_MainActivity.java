package com.torvetor.mogarastudio;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;

import org.joda.time.DateTime;
import org.joda.time.chrono.GregorianChronology;
import org.joda.time.chrono.IslamicChronology;

public class FB_Islam_MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_islam__main);
		
		DateTime dtISO = new DateTime(2013, 7, 2, 12, 0, 0, 0);
 		
		DateTime  dtIslamic = dtISO.withChronology(IslamicChronology.getInstance());
 		
		Log.e("dtIslamic", dtIslamic.toString());
		
		Log.e("dtlsdata", dtIslamic.year().getName());
		
		new DateTime(1434 , 8, 23, 12, 0, 0, 0);
		
		DateTime  dtGregorian = dtISO.withChronology(GregorianChronology.getInstance());
 		
		Log.e("dtGregorian", dtGregorian.toString());

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_islam__main, menu);
		return true;
	}

}
