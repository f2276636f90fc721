/*
 * Reads and writes string values by key in one private SharedPreferences file, named from the app
 * name plus "_PREFS_PRIVATE". The constructors differ only in which reference they keep, and all
 * open the same file. putValue saves with commit(), which writes synchronously before returning.
 */
package com.meltaro.storage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceActivity;

import com.meltaro.config.Constants;

public class Preferences {
	public final static String PREFS_PRIVATE = Constants.APP_NAME + "_PREFS_PRIVATE";
	
	private Activity activity = null;
	private Context context = null;
	private SharedPreferences prefsPrivate;
	
	public Preferences(Activity activity) {
		this.activity = activity;
		this.prefsPrivate = this.activity.getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE);
	}
	public Preferences(Context context) {
		this.context = context;
		this.prefsPrivate = this.context.getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE);
	}
	
	public Preferences(PreferenceActivity activity) {
		this.activity = activity;
		this.prefsPrivate = this.activity.getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE);
	}

	public String getValue(String key, String defaultVal) {
		// Returns defaultVal when the key has never been stored.
		return prefsPrivate.getString(key, defaultVal);
	}
	
	public void putValue(String key, String value) {
		SharedPreferences.Editor editor = prefsPrivate.edit();
		editor.putString(key, value);
		// commit() blocks until the write is done, so a later getValue sees the new value.
		editor.commit();
	} 
}
