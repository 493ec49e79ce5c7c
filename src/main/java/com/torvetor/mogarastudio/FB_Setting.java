/*
 * Settings screen that shows and edits five integer preferences kept in the default
 * SharedPreferences: theme, calculation method, juristic method, adjusting method and time format.
 * onCreate reads each stored index, turns it into a label in its TextView and wires each row to a
 * handler. Four rows open single-choice dialogs that preselect the stored index; a pick commits
 * the new index through the shared editor and updates the label. The two theme rows switch the
 * stored theme between 1 and 2 and swap the tick images. onResume fetches the views and
 * preferences again and rebinds the theme and back listeners.
 */
package com.torvetor.mogarastudio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FB_Setting extends Activity{
	/**
	 * Row containers; clicking one either switches the theme or opens the matching choice dialog.
	 */
	private LinearLayout lltheme2,lltheme1,llCalculation_Methods,llJuristic_Methods,llAdjusting_Methods,llTime_Formats;
	/**
	 * Labels that show the current choice. The dialog handlers rewrite them directly, so they must
	 * be bound before any dialog can be opened.
	 */
	private TextView txtinfoname, txttheme1 , txttheme2 , txtCalculation_Methods , txtJuristic_Methods, txtAdjusting_Methods, txtTime_Formats;
	/**
	 * Tick images marking which of the two theme rows is active.
	 */
	private ImageView imgtheme2tick, imgtheme1tick;

	/**
	 * Shared by onCreate, onResume and every click handler. The handlers read these fields when
	 * they run, so they use whatever editor onResume assigned last.
	 */
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	/**
	 * Cached preference values. Each one is read again from preferences just before use, so a
	 * cached copy is never what gets written back.
	 */
	private int theme,devicesize_flag,calculation_Methods, juristic_Methods, adjusting_Methods, time_Formats;
	
	private ImageButton imgbtnback;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ic_setting);
		lltheme2 = (LinearLayout) findViewById(R.id.lltheme2);
		lltheme1 = (LinearLayout) findViewById(R.id.lltheme1);
		llCalculation_Methods = (LinearLayout) findViewById(R.id.llCalculation_Methods);
		llJuristic_Methods = (LinearLayout) findViewById(R.id.llJuristic_Methods);
		llAdjusting_Methods = (LinearLayout) findViewById(R.id.llAdjusting_Methods);
		llTime_Formats = (LinearLayout) findViewById(R.id.llTime_Formats);
		// Preferences are read before the labels are filled, because every label depends on a
		// stored index.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		theme = preferences.getInt("theme", 1);
		devicesize_flag = preferences.getInt("devicesize_flag", 2);
		
		// These defaults (0, 0, 3, 1) match the ones the dialogs use, so on a first run the label
		// and the preselected dialog item agree. For example, with nothing stored, the adjusting
		// label shows the fourth option and its dialog checks index 3.
		calculation_Methods = preferences.getInt("calculation_Methods", 0);
		juristic_Methods = preferences.getInt("juristic_Methods", 0);
		adjusting_Methods = preferences.getInt("adjusting_Methods", 3);
		time_Formats = preferences.getInt("time_Formats", 1);
		
		txtinfoname = (TextView) findViewById(R.id.txtinfoname);
		txttheme1 = (TextView) findViewById(R.id.txttheme1);
		txttheme2 = (TextView) findViewById(R.id.txttheme2);
		
		txtCalculation_Methods = (TextView) findViewById(R.id.txtCalculation_Methods);
		txtJuristic_Methods = (TextView) findViewById(R.id.txtJuristic_Methods);
		txtAdjusting_Methods = (TextView) findViewById(R.id.txtAdjusting_Methods);
		txtTime_Formats = (TextView) findViewById(R.id.txtTime_Formats);
		
		txtinfoname.setText(getResources().getString(R.string.menu_settings));
		
		// Maps each stored index to its label in the same order as the options array in the
		// matching dialog. An index outside the handled values leaves the TextView with the text
		// the layout gave it.
		if(adjusting_Methods == 0){
			txtAdjusting_Methods.setText(getString(R.string.No_adjustment));
		}else if(adjusting_Methods == 1){
			txtAdjusting_Methods.setText(getString(R.string.middle_of_night));
		}else if(adjusting_Methods == 2){
			txtAdjusting_Methods.setText(getString(R.string.th_of_night));
		}else if(adjusting_Methods == 3){
			txtAdjusting_Methods.setText(getString(R.string.angle60th_of_night));
		}
		if(time_Formats == 0){
			txtTime_Formats.setText(getString(R.string.hour_format_24));
		}else if(time_Formats == 1){
			txtTime_Formats.setText(getString(R.string.hour_format_12));
		}else if(time_Formats == 2){
			txtTime_Formats.setText(getString(R.string.hour_format_12_no_suffix));
		}else if(time_Formats == 3){
			txtTime_Formats.setText(getString(R.string.floating));
		}
		// Only 0 and 1 exist here, matching the two options in the juristic dialog.
		if(juristic_Methods == 0){
			txtJuristic_Methods.setText(getString(R.string.Shafii));
		}else if(juristic_Methods == 1){
			txtJuristic_Methods.setText(getString(R.string.Hanafi));
		}
		// Indexes 0 to 7 follow the order of the eight entries in
		// openDialog_for_Calculation_Methods. Reordering one list without the other would show the
		// wrong label.
		if(calculation_Methods == 0){
			txtCalculation_Methods.setText(getString(R.string.Ithna_Ashari));
		}else if(calculation_Methods == 1){
			txtCalculation_Methods.setText(getString(R.string.University_of_Islamic_Sciences));
		}else if(calculation_Methods == 2){
			txtCalculation_Methods.setText(getString(R.string.Islamic_Society_of_North_America));
		}else if(calculation_Methods == 3){
			txtCalculation_Methods.setText(getString(R.string.Muslim_World_League));
		}else if(calculation_Methods == 4){
			txtCalculation_Methods.setText(getString(R.string.Umm_al_Qura));
		}else if(calculation_Methods == 5){
			txtCalculation_Methods.setText(getString(R.string.Egyptian_General_Authority));
		}else if(calculation_Methods == 6){
			txtCalculation_Methods.setText(getString(R.string.Custom_Setting));
		}else if(calculation_Methods == 7){
			txtCalculation_Methods.setText(getString(R.string.Institute_of_Geophysics));
		}
		
		imgtheme2tick = (ImageView) findViewById(R.id.imgtheme2tick);
		imgtheme1tick = (ImageView) findViewById(R.id.imgtheme1tick);
		// Any theme value other than 1 is shown as theme 2. Only one tick is set here; the other
		// keeps its background from the layout.
		if(theme==1){
			imgtheme1tick.setBackgroundResource(R.drawable.tick_on);
		}else{
			imgtheme2tick.setBackgroundResource(R.drawable.tick_on);
		}
		
		// Selecting theme 2 reads the stored value afresh rather than using the cached field.
		// Example: stored 1, tap, then 2 is committed and the ticks swap; tap again, 2 is read and
		// only a log line is written.
		lltheme2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				theme = preferences.getInt("theme", 1);
				if(theme==1){
					Log.e("theme 2", ""+theme);
					editor.putInt("theme",2);
					editor.commit();
					imgtheme1tick.setBackgroundResource(R.drawable.tick_off);
					imgtheme2tick.setBackgroundResource(R.drawable.tick_on);
				}else{
					Log.e("theme 2", ""+theme);
				}
			}
		});
		// Mirror of the theme 2 handler: it writes 1 and swaps the ticks only when the stored
		// theme is not already 1.
		lltheme1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				theme = preferences.getInt("theme", 1);
				Log.e("theme 1", ""+theme);
				if(theme!=1){
					imgtheme1tick.setBackgroundResource(R.drawable.tick_on);
					imgtheme2tick.setBackgroundResource(R.drawable.tick_off);
					editor.putInt("theme",1);
					editor.commit();
				}
			}
		});
		// The back button simply closes this activity. Any choice already committed stays saved,
		// since each pick is written at once.
		imgbtnback = (ImageButton) findViewById(R.id.imgbtnback);
		imgbtnback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});
		
		// The four choice rows get their listeners only here, not in onResume, so they rely on
		// onCreate having run.
		llCalculation_Methods.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				openDialog_for_Calculation_Methods();
			}
		});
		
		llJuristic_Methods.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				openDialog_for_Juristic_Methods();
			}
		});
		
		llAdjusting_Methods.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				openDialog_for_Adjusting_Methods();
			}
		});
		llTime_Formats.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				openDialog_for_Time_Formats();
			}
		});
		

	}
	@Override
	protected void onResume() {
		super.onResume();

		lltheme2 = (LinearLayout) findViewById(R.id.lltheme2);
		lltheme1 = (LinearLayout) findViewById(R.id.lltheme1);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		// Reloads the theme so the tick reflects a value changed while the screen was away. As in
		// onCreate, only the active tick is set to on here.
		theme = preferences.getInt("theme", 1);
		
		imgtheme2tick = (ImageView) findViewById(R.id.imgtheme2tick);
		imgtheme1tick = (ImageView) findViewById(R.id.imgtheme1tick);
		txtinfoname = (TextView) findViewById(R.id.txtinfoname);
		txtinfoname.setText(getResources().getString(R.string.menu_settings));
		if(theme==1){
			imgtheme1tick.setBackgroundResource(R.drawable.tick_on);
		}else{
			imgtheme2tick.setBackgroundResource(R.drawable.tick_on);
		}
		
		lltheme2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				theme = preferences.getInt("theme", 1);
				if(theme==1){
					Log.e("theme 2", ""+theme);
					editor.putInt("theme",2);
					editor.commit();
					imgtheme1tick.setBackgroundResource(R.drawable.tick_off);
					imgtheme2tick.setBackgroundResource(R.drawable.tick_on);
				}else{
					Log.e("theme 2", ""+theme);
				}
			}
		});
		lltheme1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				theme = preferences.getInt("theme", 1);
				Log.e("theme 1", ""+theme);
				if(theme!=1){
					imgtheme1tick.setBackgroundResource(R.drawable.tick_on);
					imgtheme2tick.setBackgroundResource(R.drawable.tick_off);
					editor.putInt("theme",1);
					editor.commit();
				}
			}
		});
		imgbtnback = (ImageButton) findViewById(R.id.imgbtnback);
		imgbtnback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});
	}
	
	
	/**
	 * Builds and shows a single-choice dialog for the time format. The option order defines the
	 * stored index (0 to 3) and must match the label mapping in onCreate.
	 */
	protected void openDialog_for_Time_Formats(){
		try{
			final CharSequence[] options = {getString(R.string.hour_format_24) ,getString(R.string.hour_format_12),
					getString(R.string.hour_format_12_no_suffix), getString(R.string.floating)};

			AlertDialog.Builder alt_bld = new AlertDialog.Builder(getDialogContext());
			alt_bld.setIcon(R.drawable.icon);        
			alt_bld.setTitle(getString(R.string.Time_Formats));  
			// Cancel has an empty listener. The dialog button still dismisses it, leaving the
			// stored value and label unchanged.
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			};
			alt_bld.setNegativeButton(getResources().getString(R.string.Cancel),dialogClickListener);

			// Reads the current value so the dialog opens with it checked. The default of 1
			// matches onCreate.
			time_Formats = preferences.getInt("time_Formats", 1);
			alt_bld.setSingleChoiceItems(options, time_Formats, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {

					// The dialog is dismissed first, so a pick closes it at once. The clicked
					// position is then saved as the new index, and the label changes to match.
					dialog.dismiss(); 
					if (item == 0 ) {      
						editor.putInt("time_Formats", 0);
						// commit writes to storage synchronously before the label is updated.
						editor.commit();	
						txtTime_Formats.setText(getString(R.string.hour_format_24));

					}else if(item == 1){   
						editor.putInt("time_Formats", 1);
						editor.commit();	
						txtTime_Formats.setText(getString(R.string.hour_format_12));

					}else if(item == 2){   
						editor.putInt("time_Formats", 2);
						editor.commit();	
						txtTime_Formats.setText(getString(R.string.hour_format_12_no_suffix));

					}else if(item == 3){   
						editor.putInt("time_Formats", 3);
						editor.commit();	
						txtTime_Formats.setText(getString(R.string.floating));

					}
				}
			});

			AlertDialog alert = alt_bld.create();
			alert.show();
		}catch (Exception e) {
			Log.e("Dialog Exception", e.toString());
		}
	}

	
	
	/**
	 * Same pattern as the time format dialog, for the four adjusting options; the stored default
	 * here is 3.
	 */
	protected void openDialog_for_Adjusting_Methods(){
		try{
			final CharSequence[] options = {getString(R.string.No_adjustment) ,getString(R.string.middle_of_night),
					getString(R.string.th_of_night), getString(R.string.angle60th_of_night)};

			AlertDialog.Builder alt_bld = new AlertDialog.Builder(getDialogContext());
			alt_bld.setIcon(R.drawable.icon);        
			alt_bld.setTitle(getString(R.string.Adjusting_Methods));  
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			};
			alt_bld.setNegativeButton(getResources().getString(R.string.Cancel),dialogClickListener);

			// The default of 3 must stay in step with onCreate, or a first-run dialog would check
			// a different item than the label shows.
			adjusting_Methods = preferences.getInt("adjusting_Methods", 3);
			alt_bld.setSingleChoiceItems(options, adjusting_Methods, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {

					// A pick closes the dialog, commits the clicked position (0 to 3) and sets the
					// matching label.
					dialog.dismiss(); 
					if (item == 0 ) {      
						editor.putInt("adjusting_Methods", 0);
						editor.commit();	
						txtAdjusting_Methods.setText(getString(R.string.No_adjustment));

					}else if(item == 1){   
						editor.putInt("adjusting_Methods", 1);
						editor.commit();	
						txtAdjusting_Methods.setText(getString(R.string.middle_of_night));

					}else if(item == 2){   
						editor.putInt("adjusting_Methods", 2);
						editor.commit();	
						txtAdjusting_Methods.setText(getString(R.string.th_of_night));

					}else if(item == 3){   
						editor.putInt("adjusting_Methods", 3);
						editor.commit();	
						txtAdjusting_Methods.setText(getString(R.string.angle60th_of_night));

					}
				}
			});

			AlertDialog alert = alt_bld.create();
			alert.show();
		}catch (Exception e) {
			Log.e("Dialog Exception", e.toString());
		}
	}
	
	
	/**
	 * Same pattern for the eight calculation options. The position in this array is the stored
	 * value, so new entries belong at the end to keep saved indexes valid.
	 */
	protected void openDialog_for_Calculation_Methods(){
		try{
			final CharSequence[] options = {getString(R.string.Ithna_Ashari) ,getString(R.string.University_of_Islamic_Sciences),
					getString(R.string.Islamic_Society_of_North_America), getString(R.string.Muslim_World_League),
					getString(R.string.Umm_al_Qura), getString(R.string.Egyptian_General_Authority),getString(R.string.Custom_Setting),
					getString(R.string.Institute_of_Geophysics)};

			AlertDialog.Builder alt_bld = new AlertDialog.Builder(getDialogContext());
			alt_bld.setIcon(R.drawable.icon);        
			alt_bld.setTitle(getString(R.string.Calculation_Methods));  
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			};
			alt_bld.setNegativeButton(getResources().getString(R.string.Cancel),dialogClickListener);

			// The default of 0 preselects the first entry when nothing has been stored yet.
			calculation_Methods = preferences.getInt("calculation_Methods", 0);
			alt_bld.setSingleChoiceItems(options, calculation_Methods, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {

					// Each branch commits its own index and sets the label at the same position in
					// the options array.
					dialog.dismiss(); 
					if (item == 0 ) {      
						editor.putInt("calculation_Methods", 0);
						editor.commit();	
						txtCalculation_Methods.setText(getString(R.string.Ithna_Ashari));

					}else if(item == 1){   
						editor.putInt("calculation_Methods", 1);
						editor.commit();	
						txtCalculation_Methods.setText(getString(R.string.University_of_Islamic_Sciences));

					}else if(item == 2){   
						editor.putInt("calculation_Methods", 2);
						editor.commit();	
						txtCalculation_Methods.setText(getString(R.string.Islamic_Society_of_North_America));

					}else if(item == 3){   
						editor.putInt("calculation_Methods", 3);
						editor.commit();	
						txtCalculation_Methods.setText(getString(R.string.Muslim_World_League));

					}else if(item == 4){   
						editor.putInt("calculation_Methods", 4);
						editor.commit();	
						txtCalculation_Methods.setText(getString(R.string.Umm_al_Qura));

					}else if(item == 5){   
						editor.putInt("calculation_Methods", 5);
						editor.commit();	
						txtCalculation_Methods.setText(getString(R.string.Egyptian_General_Authority));

					}else if(item == 6){   
						editor.putInt("calculation_Methods", 6);
						editor.commit();	
						txtCalculation_Methods.setText(getString(R.string.Custom_Setting));

					}else if(item == 7){   
						editor.putInt("calculation_Methods", 7);
						editor.commit();	
						txtCalculation_Methods.setText(getString(R.string.Institute_of_Geophysics));

					}
				}
			});

			AlertDialog alert = alt_bld.create();
			alert.show();
		}catch (Exception e) {
			Log.e("Dialog Exception", e.toString());
		}
	}
	
	
	/**
	 * Same pattern with two options, stored as 0 or 1.
	 */
	protected void openDialog_for_Juristic_Methods(){
		try{
			final CharSequence[] options = {getString(R.string.Shafii) ,getString(R.string.Hanafi)};

			AlertDialog.Builder alt_bld = new AlertDialog.Builder(getDialogContext());
			alt_bld.setIcon(R.drawable.icon);        
			alt_bld.setTitle(getString(R.string.Juristic_Methods));  
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			};
			alt_bld.setNegativeButton(getResources().getString(R.string.Cancel),dialogClickListener);

			juristic_Methods = preferences.getInt("juristic_Methods", 0);
			// Preselects the stored index, which defaults to 0 (the first option).
			alt_bld.setSingleChoiceItems(options, juristic_Methods, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {

					// A pick closes the dialog, commits the chosen index and sets the matching
					// label.
					dialog.dismiss(); 
					if (item == 0 ) {      
						editor.putInt("juristic_Methods", 0);
						editor.commit();	
						txtJuristic_Methods.setText(getString(R.string.Shafii));

					}else if(item == 1){   
						editor.putInt("juristic_Methods", 1);
						editor.commit();	
						txtJuristic_Methods.setText(getString(R.string.Hanafi));

					}
				}
			});

			AlertDialog alert = alt_bld.create();
			alert.show();
		}catch (Exception e) {
			Log.e("Dialog Exception", e.toString());
		}
	}
	
	
	
    /**
     * Returns the parent activity when this one is hosted inside another, and this activity
     * otherwise. Every dialog builder takes its context from here.
     */
    private Context getDialogContext() {
        Context context;
        if (getParent() != null) context = getParent();
        else context = this;
        return context;
    }
}
