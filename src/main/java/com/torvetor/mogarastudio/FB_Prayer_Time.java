/*
 * Shows the prayer times and Hijri date for the device's location, with buttons to step forward
 * and back one day from today. Settings come from the default shared preferences. The position
 * comes from saved preferences or from location updates, and is kept in static fields of
 * QC_Constant_Data. cal_prayer_time holds the shown day, and each change to it is followed by
 * azan_time(), which fills the seven time fields, and joda_time(), which fills the Hijri label. A
 * new location fix saves the coordinates and recomputes the times.
 */
package com.torvetor.mogarastudio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.torvetor.mogarastudio.data.QC_Constant_Data;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.chrono.IslamicChronology;

public class FB_Prayer_Time extends Activity {
	/**
	 * Device offset from GMT in hours for the shown day; azan_time() sets it and hands it to
	 * PrayTime.
	 */
	private double timezone;
	private TextView txtdatetime;
	private TextView txtjodatime;
	private TextView txtFajr,txtSunrise,txtDhuhr,txtAsr,txtSunset,txtMaghrib,txtIsha;

	private String strFajr,strSunrise,strDhuhr,strAsr,strSunset,strMaghrib,strIsha;
	private int calculation_Methods;
	private int time_Formats;
	private String[] islam_months;
	private String hijri_date,hijri_month,hijri_year;
	private int adjusting_Methods;
	private int juristic_Methods;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	TextView date;
	private ImageButton imgbtnprev,imgbtnnext;
	/**
	 * Today's label, set at the end of onCreate and onResume; the back button compares against it
	 * to hide itself on reaching today.
	 */
	private String formated_date;
	/**
	 * The day whose times are shown; the buttons move it by whole days, and both display methods
	 * read it.
	 */
	private Calendar cal_prayer_time;
	private LocationManager mlocManager;
	private int devicesize_flag;
	private boolean gps_enabled;
	private LocationListener mlocListener;
	/**
	 * Kept so onResume can tell whether a prompt is already showing before it builds another.
	 */
	private AlertDialog gps_dialog;

	// Ad declarations
	@SuppressWarnings("unused")
	private InterstitialAd interstitial;
	AdRequest adRequest;
	/**
	 * Gregorian fields of cal_prayer_time used by joda_time(); month is 1-based, as Joda-Time
	 * expects.
	 */
	private int year;
	private int month;
	private int day;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor=	preferences.edit();
		// Defaults apply when nothing is saved yet: method indexes 0, high-latitude adjustment 3
		// and time format 1.
		devicesize_flag=preferences.getInt("devicesize_flag", 0);
		calculation_Methods=preferences.getInt("calculation_Methods", 0);
		juristic_Methods=preferences.getInt("juristic_Methods", 0);
		adjusting_Methods=preferences.getInt("adjusting_Methods",3);
		time_Formats=preferences.getInt("time_Formats", 1);

		// Configuration size constants rise from small to xlarge, so large and xlarge screens get
		// the tablet layout.
		if(devicesize_flag>=Configuration.SCREENLAYOUT_SIZE_LARGE){
			setContentView(R.layout.q_c_prayer_time_tablet);
		}else{
			setContentView(R.layout.q_c_prayer_time);
		}
		AdView adView = (AdView) this.findViewById(R.id.adView);
		adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice("7A7B6A2F8D373FBC2E3C9562C1486943")
		.build();
		adView.loadAd(adRequest);
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		date=(TextView)findViewById(R.id.date);
		// Formatted in the default locale, so day and month names follow the system language.
		SimpleDateFormat sdf=new SimpleDateFormat("EEEE MMMM dd,yyyy");
		String currentDateandTime = sdf.format(new Date());
		date.setText(currentDateandTime);

		cal_prayer_time=Calendar.getInstance();
		txtjodatime=(TextView)findViewById(R.id.txtjodatime);
		txtdatetime=(TextView)findViewById(R.id.txtdatetime);
		txtFajr=(TextView)findViewById(R.id.txtFajr);
		txtSunrise=(TextView)findViewById(R.id.txtSunrise);
		txtDhuhr=(TextView)findViewById(R.id.txtDhuhr);
		txtAsr=(TextView)findViewById(R.id.txtAsr);
		txtSunset=(TextView)findViewById(R.id.txtSunset);
		txtMaghrib=(TextView)findViewById(R.id.txtMaghrib);
		txtIsha=(TextView)findViewById(R.id.txtIsha);
		imgbtnprev=(ImageButton)findViewById(R.id.imgbtnprev);
		imgbtnnext=(ImageButton)findViewById(R.id.imgbtnnext);
		// Indexed by Hijri month number minus one; joda_time() relies on this order of the twelve
		// names.
		islam_months=new String[12];
		islam_months[0]=getResources().getString(R.string.Muharram);
		islam_months[1]=getResources().getString(R.string.Safar);
		islam_months[2]=getResources().getString(R.string.Rabial_awwal);
		islam_months[3]=getResources().getString(R.string.Rabial_thani);
		islam_months[4]=getResources().getString(R.string.Jumada_al_awwal);
		islam_months[5]=getResources().getString(R.string.Jumada_al_thani);
		islam_months[6]=getResources().getString(R.string.Rajab);
		islam_months[7]=getResources().getString(R.string.Shaaban);
		islam_months[8]=getResources().getString(R.string.Ramadan);
		islam_months[9]=getResources().getString(R.string.Shawwal);
		islam_months[10]=getResources().getString(R.string.Dhu_al_Qidah);
		islam_months[11]=getResources().getString(R.string.Dhu_al_Hijjah);
		
		mlocManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		
		mlocListener=new MyLocationListener();
		try {
			// Network positions are requested only when that provider is on, and a zero time and
			// distance ask for every update. Any failure here, such as missing permission, is only
			// logged, so the screen still opens.
			final boolean network_enabled = mlocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			if (network_enabled) 
			{
				mlocManager.requestLocationUpdates( LocationManager.NETWORK_PROVIDER, 0, 0, mlocListener);
			}
			mlocManager.requestLocationUpdates( LocationManager.GPS_PROVIDER, 0, 0, mlocListener);

		} catch (Exception ex) {
			Log.e("Location Updates Exception", ex.toString());
		}
		try {
			// gps_enabled stays false if the check throws, which leads to the prompt below when no
			// position is saved.
			gps_enabled=mlocManager.isProviderEnabled( LocationManager.GPS_PROVIDER);
		} catch(Exception ex) {
			Log.e("GPS Provider Exception", ex.toString());
		}


		// Coordinates saved by an earlier fix; 0 is the default when none has been saved.
		QC_Constant_Data.dbl_value_Latitude=preferences.getFloat("Latitude", 0.0f);
		QC_Constant_Data.dbl_value_Longitude=preferences.getFloat("Longitude", 0.0f);
		
		// A zero latitude is taken as no saved position. With GPS off the user is asked to open
		// the location settings; with GPS on nothing is computed until the listener gets a fix.
		if(QC_Constant_Data.dbl_value_Latitude==0 && QC_Constant_Data.dbl_value_Latitude==0){
			if (!gps_enabled)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(getDialogContext());

				builder.setTitle(getResources().getString(R.string.Attention));
				builder.setMessage(getResources().getString(R.string.Sorry));
				builder.setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							// Opens the system location settings; times appear once a fix arrives
							// and the listener saves it.
							Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							startActivity(intent);
							break;

							case DialogInterface.BUTTON_NEGATIVE:
						default:
							break;
						}
					}
				});
				// Cancel only dismisses the dialog, leaving the time fields empty.
				builder.setNeutralButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
					}
				});
				gps_dialog = builder.create();

				gps_dialog.show();
			}
		}else{
			azan_time();
		}

		imgbtnprev.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Steps one day back. When the new label matches today's, the button hides so the
				// user can't go before today; both labels use the same pattern, so the text
				// comparison works.
				cal_prayer_time.add(Calendar.DAY_OF_MONTH, -1);
				SimpleDateFormat dateParser = new SimpleDateFormat("EEEE MMMM d, yyyy");
				String formated_date_prev=dateParser.format(cal_prayer_time.getTime());
				if(formated_date.equalsIgnoreCase(formated_date_prev)){
					azan_time();
					txtdatetime.setText(formated_date_prev);
					joda_time();
					imgbtnprev.setVisibility(View.INVISIBLE);
				}else{

					azan_time();
					txtdatetime.setText(formated_date_prev);
					joda_time();

				}

			}
		});

		imgbtnnext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any forward step leaves a day before it, so the back button is shown again.
				cal_prayer_time.add(Calendar.DAY_OF_MONTH, 1);	
				azan_time();
				imgbtnprev.setVisibility(View.VISIBLE);
				SimpleDateFormat dateParser = new SimpleDateFormat("EEEE MMMM d, yyyy");
				String formated_date_next=dateParser.format(cal_prayer_time.getTime());	
				txtdatetime.setText(formated_date_next);
				joda_time();
			}
		});
		// Set after the listeners are attached, but they read formated_date only when clicked, so
		// it is ready by then.
		SimpleDateFormat dateParser = new SimpleDateFormat("EEEE MMMM d, yyyy");
		formated_date=dateParser.format(cal_prayer_time.getTime());	
		txtdatetime.setText(formated_date);
		joda_time();
	}

	@Override
	protected void onResume() {
		// Runs after onCreate and on every return to the screen. It rereads settings that may have
		// changed elsewhere, resets the shown day to today and recomputes everything.
		super.onResume();
		devicesize_flag=preferences.getInt("devicesize_flag", 0);
		calculation_Methods=preferences.getInt("calculation_Methods", 0);
		juristic_Methods=preferences.getInt("juristic_Methods", 0);
		adjusting_Methods=preferences.getInt("adjusting_Methods",3);
		time_Formats=preferences.getInt("time_Formats", 1);
		cal_prayer_time=Calendar.getInstance();
		imgbtnprev.setVisibility(View.INVISIBLE);
		QC_Constant_Data.dbl_value_Latitude=preferences.getFloat("Latitude", 0.0f);
		QC_Constant_Data.dbl_value_Longitude=preferences.getFloat("Longitude", 0.0f);
		try {
			gps_enabled=mlocManager.isProviderEnabled( LocationManager.GPS_PROVIDER);
		} catch(Exception ex) {
			Log.e("GPS Provider Exception", ex.toString());
		}
		if(QC_Constant_Data.dbl_value_Latitude==0 && QC_Constant_Data.dbl_value_Latitude==0){
			// The isShowing check keeps a prompt left open from onCreate from being joined by a
			// second one.
			if (!gps_enabled && (gps_dialog==null || !gps_dialog.isShowing()))
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(getDialogContext());
				builder.setTitle(getResources().getString(R.string.Attention));
				builder.setMessage(getResources().getString(R.string.Sorry));
				builder.setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							startActivity(intent);
							break;

							case DialogInterface.BUTTON_NEGATIVE:
						default:
							break;
						}
					}
				});
				builder.setNeutralButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {


					}
				});
				gps_dialog = builder.create();

				gps_dialog.show();

			}
		}else{


			azan_time();

		}

		// Attached again with the same behaviour as in onCreate, replacing the earlier listeners.
		imgbtnprev.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				cal_prayer_time.add(Calendar.DAY_OF_MONTH, -1);

				SimpleDateFormat dateParser = new SimpleDateFormat("EEEE MMMM d, yyyy");
				String formated_date_prev=dateParser.format(cal_prayer_time.getTime());
				if(formated_date.equalsIgnoreCase(formated_date_prev)){
					azan_time();
					txtdatetime.setText(formated_date_prev);
					joda_time();
					imgbtnprev.setVisibility(View.INVISIBLE);
				}else{

					azan_time();
					txtdatetime.setText(formated_date_prev);
					joda_time();

				}

			}
		});

		imgbtnnext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cal_prayer_time.add(Calendar.DAY_OF_MONTH, 1);		


				azan_time();
				imgbtnprev.setVisibility(View.VISIBLE);

				SimpleDateFormat dateParser = new SimpleDateFormat("EEEE MMMM d, yyyy");
				String formated_date_next=dateParser.format(cal_prayer_time.getTime());	
				txtdatetime.setText(formated_date_next);
				joda_time();
			}
		});

		SimpleDateFormat dateParser = new SimpleDateFormat("EEEE MMMM d, yyyy");
		formated_date=dateParser.format(cal_prayer_time.getTime());	
		txtdatetime.setText(formated_date);
		joda_time();

	}

	/**
	 * Formats the current instant with pattern Z, which SimpleDateFormat renders in the default
	 * time zone, so the Calendar's GMT zone has no effect. For -0500 it joins characters 1-2 and
	 * 3-4 with a dot, giving 05.00.
	 */
	public static String timeZone() {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
		String offset = new SimpleDateFormat("Z").format(cal.getTime());
		// now offset is something like -0500
		return offset.substring(1,3) + "." + offset.substring(3,5);
	}
	/**
	 * When this activity is embedded in a parent activity, dialogs are built on the parent's
	 * context; otherwise on this one.
	 */
	private Context getDialogContext() {
		Context context;
		if (getParent() != null) context = getParent();
		else context = this;
		return context;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops location updates so the listener no longer calls azan_time() or writes preferences
		// after the screen is gone.
		mlocManager.removeUpdates(mlocListener);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Clears the shared prayer-time flag in QC_Constant_Data when the user leaves with Back.
		QC_Constant_Data.prayer_time_flag=false;
	}
	/**
	 * Computes times for cal_prayer_time at the coordinates in QC_Constant_Data and writes them
	 * into the seven fields. A fresh PrayTime is built on each call and given the saved settings
	 * before getPrayerTimes reads them.
	 */
	public void azan_time(){

Log.d("dbl_value_Longitude", ""+QC_Constant_Data.dbl_value_Longitude);
Log.d("dbl_value_Latitude", ""+QC_Constant_Data.dbl_value_Latitude);

		

		PrayTime prayers = new PrayTime();
		// the device's own offset from GMT on the shown day, daylight saving included
		timezone = TimeZone.getDefault().getOffset(cal_prayer_time.getTimeInMillis()) / 3600000.0;
		Log.d("timeZone", ""+timezone);

		// Each chain passes the stored index through unchanged for its known values; any other
		// value leaves PrayTime's own setting in place.
		if(time_Formats==0){
			prayers.setTimeFormat(0);
		}
		else if (time_Formats==1){
			prayers.setTimeFormat(1);
		}
		else if (time_Formats==2){
			prayers.setTimeFormat(2);
		}
		else if (time_Formats==3){
			prayers.setTimeFormat(3);
		}
		if(adjusting_Methods==0){
			prayers.setAdjustHighLats(0);
		}
		else if(adjusting_Methods==1){
			prayers.setAdjustHighLats(1);
		}
		else if(adjusting_Methods==2){
			prayers.setAdjustHighLats(2);
		}
		else if(adjusting_Methods==3){
			prayers.setAdjustHighLats(3);
		}

		if(juristic_Methods==0){
			prayers.setAsrJuristic(0);
		}
		else if(juristic_Methods==1){
			prayers.setAsrJuristic(1);
		}
		if(calculation_Methods==0){
			prayers.setCalcMethod(0);
		}
		else if(calculation_Methods==1){
			prayers.setCalcMethod(1);
		}
		else if(calculation_Methods==2){
			prayers.setCalcMethod(2);
		}
		else if(calculation_Methods==3){
			prayers.setCalcMethod(3);
		}
		else if(calculation_Methods==4){
			prayers.setCalcMethod(4);
		}
		else if(calculation_Methods==5){
			prayers.setCalcMethod(5);
		}
		else if(calculation_Methods==6){
			prayers.setCalcMethod(6);
		}
		else if(calculation_Methods==7){
			prayers.setCalcMethod(7);
		}
		// All zero, so no minute adjustment is applied to any time.
		int[] offsets = {0, 0, 0, 0, 0, 0, 0}; // {Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha}
		prayers.tune(offsets);        
		TimeZone tz = TimeZone.getDefault();
		Log.d("Time zone", ""+tz.getDisplayName(true, TimeZone.LONG) );

		// Results come in the order Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha, matching the
		// offsets; the reads below assume at least seven entries.
		ArrayList<String> prayerTimes = prayers.getPrayerTimes(cal_prayer_time,QC_Constant_Data.dbl_value_Latitude,QC_Constant_Data.dbl_value_Longitude,timezone);
		ArrayList<String> prayerNames = prayers.getTimeNames();
		// On an empty result the fields keep their previous text.
		if(prayerTimes.size()>0)
		{
			for (int i=0;i<prayerTimes.size() ;i++)
			{
				Log.e("prayerNames", prayerNames.get(i)+ " - " + prayerTimes.get(i));
			}
			strFajr=prayerTimes.get(0);
			strSunrise=prayerTimes.get(1);
			strDhuhr=prayerTimes.get(2);
			strAsr=prayerTimes.get(3);
			strSunset=prayerTimes.get(4);
			strMaghrib=prayerTimes.get(5);
			strIsha=prayerTimes.get(6);

			txtFajr.setText(strFajr);
			txtSunrise.setText(strSunrise);
			txtDhuhr.setText(strDhuhr);
			txtAsr.setText(strAsr);
			txtSunset.setText(strSunset);
			txtMaghrib.setText(strMaghrib);
			txtIsha.setText(strIsha);
		}

	}
	/**
	 * Converts cal_prayer_time's Gregorian date to the Islamic calendar with Joda-Time and shows
	 * it as day, month name and year.
	 */
	public void joda_time(){
		
		year = cal_prayer_time.get(Calendar.YEAR);
		month = cal_prayer_time.get(Calendar.MONTH) + 1;
		day = cal_prayer_time.get(Calendar.DAY_OF_MONTH);
		Log.e("year)",""+year);
		Log.e("month)",""+month);
		Log.e("day)",""+day);
		
		
		// Noon in the default zone keeps the instant clear of the local midnight that some zones
		// skip on daylight-saving change days, which the constructor would reject.
		DateTime dtISO = new DateTime(year,month,day,12,0,0,0); 
		DateTime dtIslamic =dtISO.withChronology(IslamicChronology.getInstance());
		String islamic_date=dtIslamic.toString();
		// toString gives ISO text of the form year-MM-ddThh:mm...; keeping what precedes T leaves
		// year-MM-dd.
		islamic_date=islamic_date.substring(0,islamic_date.indexOf("T"));
		Log.e("_dtIslamic)",""+dtIslamic.toString());
		Log.e("islamic_date)",""+islamic_date);

		// Split at the first and last hyphens: the day comes after the last, the month sits
		// between them and the year comes before the first.
		hijri_date=islamic_date.substring(islamic_date.lastIndexOf("-")+1);
		hijri_month=islamic_date.substring((islamic_date.indexOf("-")+1),islamic_date.lastIndexOf("-"));
		hijri_year=islamic_date.substring(0,islamic_date.indexOf("-"));

		Log.e("hijri_date",""+hijri_date);
		Log.e("hijri_month",""+hijri_month);
		Log.e("hijri_year",""+hijri_year);
		// Month text such as 09 parses to 9, so islam_months[8], the ninth name, is shown.
		txtjodatime.setText(hijri_date+" "+islam_months[(Integer.parseInt(hijri_month)-1)]+" "+hijri_year);

	}

	/**
	 * Receives fixes from both requested providers.
	 */
	public class MyLocationListener implements LocationListener
	{
		@Override
		public void onLocationChanged(Location loc)
		{
			// Cast to float to match how preferences store the value, so the static fields and the
			// saved values agree.
			QC_Constant_Data.dbl_value_Latitude= (float) loc.getLatitude();
			QC_Constant_Data.dbl_value_Longitude= (float) loc.getLongitude();
			editor.putFloat("Latitude",(float) loc.getLatitude());
			editor.putFloat("Longitude",(float) loc.getLongitude());
			// commit writes synchronously, so the coordinates are saved before azan_time() runs.
			editor.commit();
			azan_time();
		}

		@Override
		public void onProviderDisabled(String provider)
		{
			// The toast appears only while no latitude is saved.
			if(QC_Constant_Data.dbl_value_Latitude==0 && QC_Constant_Data.dbl_value_Latitude==0){

				Toast.makeText( getApplicationContext(), "Gps Disabled", Toast.LENGTH_SHORT ).show();}
		}


		@Override
		public void onProviderEnabled(String provider)
		{
			Toast.makeText( getApplicationContext(), "Gps Enabled", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras)
		{

		}

	}
}
