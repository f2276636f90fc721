/*
 * Writes two values through a Preferences built on the activity and reads them back through one
 * built on the application context, which shows both reach the same store.
 */
package com.meltaro.storage;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.meltaro.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 7: settings kept in the app's one private preferences file.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	@Test
	public void valuesWrittenThroughOneConstructorAreReadThroughAnother() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		Preferences written = new Preferences(activity);
		written.putValue("design", "ombre");
		written.putValue("length", "short");

		Preferences read = new Preferences(activity.getApplicationContext());
		assertEquals("ombre", read.getValue("design", null));
		assertEquals("short", read.getValue("length", null));
		// A missing key returns the supplied default.
		assertEquals("none", read.getValue("colour", "none"));
		// Reading the raw SharedPreferences pins the store name that Preferences writes to.
		assertEquals("ombre", activity.getSharedPreferences("Nail Art Gallery_PREFS_PRIVATE", Context.MODE_PRIVATE).getString("design", null));
	}
}
