/*
 * Opens the settings screen through the intent that the main activity's menu recorded. For each of
 * four choices the test clicks its row, picks an item in the dialog and checks the stored int and
 * the label shown. It ends with the theme row and the back button.
 */
package com.torvetor.mogarastudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void eachChoiceIsStoredAndShownAndBackCloses() {
		FB_Islam_MainActivity main = Robolectric.buildActivity(FB_Islam_MainActivity.class).setup().get();
		shadowOf((Activity) main).clickMenuItem(R.id.menu_settings);
		// Builds FB_Setting with the recorded intent, as the menu would start it.
		FB_Setting setting = Robolectric.buildActivity(FB_Setting.class, shadowOf((Activity) main).getNextStartedActivity()).setup().get();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(setting);

		choose(setting, R.id.llCalculation_Methods, 2);
		// The getInt default of 0 differs from the chosen 2, so a missing write would fail.
		assertEquals(2, preferences.getInt("calculation_Methods", 0));
		assertEquals("Islamic Society of North America (ISNA)", text(setting, R.id.txtCalculation_Methods));

		choose(setting, R.id.llJuristic_Methods, 1);
		assertEquals(1, preferences.getInt("juristic_Methods", 0));
		assertEquals("Hanafi", text(setting, R.id.txtJuristic_Methods));

		choose(setting, R.id.llAdjusting_Methods, 0);
		// A default of 3 against a chosen 0, so the check cannot pass unless the value was stored.
		assertEquals(0, preferences.getInt("adjusting_Methods", 3));
		assertEquals("No adjustment", text(setting, R.id.txtAdjusting_Methods));

		choose(setting, R.id.llTime_Formats, 0);
		assertEquals(0, preferences.getInt("time_Formats", 1));
		assertEquals("24-hour format", text(setting, R.id.txtTime_Formats));

		setting.findViewById(R.id.lltheme2).performClick();
		// A default of 1 against the expected 2.
		assertEquals(2, preferences.getInt("theme", 1));

		setting.findViewById(R.id.imgbtnback).performClick();
		// The back button finishes the settings activity.
		assertTrue(setting.isFinishing());
	}

	/**
	 * Clicking a row opens a list dialog, and clickOnItem picks an item by its index, which is the
	 * int the test then expects to be stored.
	 */
	private static void choose(Activity setting, int row, int item) {
		setting.findViewById(row).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(item);
	}

	private static String text(Activity setting, int id) {
		return ((TextView) setting.findViewById(id)).getText().toString();
	}
}
