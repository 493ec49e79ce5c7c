/*
 * Builds the main activity through its whole start-up on a 360 by 640 dp screen. It prints the
 * text of each tab and of the tab content, found by a depth-first walk of the views, and then
 * draws the decor view into a bitmap. Native graphics mode lets that drawing produce real pixels.
 */
package com.torvetor.mogarastudio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

// The start: launches the app as the launcher would, prints what it shows and saves the window as target/start.png.
// Run by: mvn -B test -Dtest=AppStart
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		// setup() runs create, start and resume, so the views are laid out and have a size before
		// they are read and drawn.
		FB_Islam_MainActivity activity = Robolectric.buildActivity(FB_Islam_MainActivity.class).setup().get();
		TabWidget tabs = activity.getTabWidget();
		for (int i = 0; i < tabs.getTabCount(); i++) {
			System.out.println("tab: " + texts(tabs.getChildTabViewAt(i)));
		}
		System.out.println("screen: " + texts(activity.getTabHost().getTabContentView()));

		View window = activity.getWindow().getDecorView();
		// The decor view has a nonzero width and height only because setup() laid it out.
		// ARGB_8888 keeps full colour and alpha for the PNG.
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so the target folder must already exist
		// or the stream fails to open.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/**
	 * Joins the text of every TextView under the view, depth-first, each followed by " | ". Views
	 * that are not text contribute nothing, and a TextView's children are not walked.
	 */
	private static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + " | ";
		}
		String texts = "";
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts += texts(((ViewGroup) view).getChildAt(i));
			}
		}
		return texts;
	}
}
