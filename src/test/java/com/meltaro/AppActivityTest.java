/*
 * Drives the app from its launcher intent and uses one activity throughout. The test resolves the
 * launch component and builds that activity with setup(). It then checks the database file and
 * table that onCreate made. Last, it presses back and declines the exit dialog, which shows the
 * back key reaches onBackPressed.
 */
package com.meltaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;

import com.meltaro.config.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/**
 * Job 1: the launcher intent starts AppActivity, which makes the database; back asks before closing.
 * Run alone, this is the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	@Test
	public void launcherStartsAppWithDatabaseAndBackAsksToExit() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.meltaro");
		// The class name comes from the launcher entry, so this follows whichever activity is
		// declared as launcher.
		Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, launch).setup().get();
		assertTrue(activity instanceof AppActivity);
		assertEquals("com.meltaro", activity.getPackageName());
		assertEquals(Constants.APP_NAME, activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());

		File file = activity.getDatabasePath(Constants.APP_NAME);
		assertTrue(file.exists());
		// The database is opened read-only so the check cannot change the file it inspects.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor tables = db.rawQuery("select * from sqlite_master where name = 'tblFavorites'", null);
		assertEquals(1, tables.getCount());
		tables.close();
		db.close();

		// A full press, down then up, is sent as a real key would arrive.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Confirm to close application?", shadowOf(exit).getMessage().toString());
		exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling the main looper lets the click's dismissal run before the dialog and activity
		// state are checked.
		ShadowLooper.idleMainLooper();
		assertFalse(exit.isShowing());
		assertFalse(activity.isFinishing());
	}
}
