/*
 * Starts the app: on create it has DBConnection make the database and then closes it, and back
 * shows an ExitAlert instead of finishing.
 */
package com.meltaro;

import android.app.Activity;
import android.os.Bundle;

import com.meltaro.dialogs.ExitAlert;
import com.meltaro.storage.DBConnection;

import java.io.IOException;

/**
 * The launcher screen. It prepares the app's database on start and asks before closing on back.
 */
public class AppActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DBConnection db = new DBConnection(this);
		try {
			db.createDataBase();
		} catch (IOException e) {
			// A failed creation is only printed, so the activity still starts.
			e.printStackTrace();
		}
		db.close();
	}

	@Override
	public void onBackPressed() {
		new ExitAlert(this);
	}
}
