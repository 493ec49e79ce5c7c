/*
 * Robolectric tests of the tab structure. Each of the four tabs hosts a group activity, which in
 * turn hosts its screen under the id "anyname", and screen() reaches through both local activity
 * managers to get it. The tests also check that a large screen size is stored and picks the tablet
 * layouts, and that back in a group first pops its pushed views and then finishes the group.
 */
package com.torvetor.mogarastudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.torvetor.mogarastudio.mygroup.QC_MyGroup_Calendar;
import com.torvetor.mogarastudio.mygroup.QC_MyGroup_Compass;
import com.torvetor.mogarastudio.mygroup.QC_MyGroup_Convert;
import com.torvetor.mogarastudio.mygroup.QC_MyGroup_Prayer_Time;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/**
	 * GROUPS and SCREENS are parallel arrays in tab order: tab i must host GROUPS[i], and that
	 * group must host SCREENS[i].
	 */
	private static final Class<?>[] GROUPS = {QC_MyGroup_Prayer_Time.class, QC_MyGroup_Compass.class, QC_MyGroup_Calendar.class, QC_MyGroup_Convert.class};
	private static final Class<?>[] SCREENS = {FB_Prayer_Time.class, FB_Compass.class, FB_Calendar.class, FB_Convert.class};

	@Test
	public void launcherHostsFourTabsEachWithItsScreenAndMenuOpensSettings() {
		FB_Islam_MainActivity main = Robolectric.buildActivity(FB_Islam_MainActivity.class).setup().get();
		TabHost tabHost = main.getTabHost();
		assertEquals(4, tabHost.getTabWidget().getTabCount());
		for (int i = 0; i < GROUPS.length; i++) {
			// Selecting a tab starts its group, so the current activity of the main activity's
			// manager changes to that group.
			tabHost.setCurrentTab(i);
			assertSame(GROUPS[i], main.getLocalActivityManager().getCurrentActivity().getClass());
			assertSame(SCREENS[i], screen(main).getClass());
		}

		// The menu click only records the intent; getNextStartedActivity returns it without
		// starting FB_Setting.
		shadowOf((Activity) main).clickMenuItem(R.id.menu_settings);
		assertEquals(FB_Setting.class.getName(), shadowOf((Activity) main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	@Config(qualifiers = "xlarge-xhdpi")
	public void largeScreenIsStoredAndGetsTheTabletScreens() {
		FB_Islam_MainActivity main = Robolectric.buildActivity(FB_Islam_MainActivity.class).setup().get();
		// The getInt default of 0 differs from XLARGE, so the assertion fails unless the size was
		// stored.
		assertEquals(Configuration.SCREENLAYOUT_SIZE_XLARGE, PreferenceManager.getDefaultSharedPreferences(main).getInt("devicesize_flag", 0));
		// The screen of the first tab, the prayer times, must come from a layout that has txtFajr.
		assertNotNull(screen(main).findViewById(R.id.txtFajr));
		// Index 3 is the convert tab, following the order in GROUPS.
		main.getTabHost().setCurrentTab(3);
		TextView txtislamyear = (TextView) screen(main).findViewById(R.id.txtislamyear);
		// The text size is compared in pixels against the dimension resource, within 0.01.
		assertEquals(main.getResources().getDimension(R.dimen.textextralargesize), txtislamyear.getTextSize(), 0.01);
	}

	// the screen that the selected tab's group hosts
	static Activity screen(FB_Islam_MainActivity main) {
		// LocalActivityManager.getActivity returns null for an id it did not start, so a group
		// that used another id would fail here.
		return ((ActivityGroup) main.getLocalActivityManager().getCurrentActivity()).getLocalActivityManager().getActivity("anyname");
	}

	@Test
	public void backShowsThePreviousViewOrFinishesTheGroup() {
		QC_MyGroup_Calendar group = Robolectric.buildActivity(QC_MyGroup_Calendar.class).setup().get();
		// The group's static view list, whose first entry is the calendar screen's view.
		View calendarScreen = QC_MyGroup_Calendar.mArrList.get(0);
		// Pushing a second view gives the first back press a view to return to.
		group.addView(new View(group));
		// Back with two views pops the top one and shows the calendar screen again without
		// finishing the group.
		group.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(group.isFinishing());
		assertSame(calendarScreen, ((ViewGroup) group.findViewById(android.R.id.content)).getChildAt(0));

		// With a single view left, back finishes the group.
		group.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(group.isFinishing());
	}
}
