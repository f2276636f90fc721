/*
 * Shows a non-cancelable confirmation dialog as soon as it is built. Yes ends the whole process
 * through System.exit(0). No calls the empty cancelClickListener hook, which a subclass may
 * override.
 */
package com.meltaro.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.meltaro.config.Constants;

public class ExitAlert extends AlertDialog.Builder {

	/**
	 * Asks for confirmation and terminates the process on "Yes".
	 */
	public ExitAlert(Context context) {
		super(context);
		setTitle(APP_NAME);
		setMessage("Confirm to close application?");

		setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Terminates the process with status 0 directly, so no hook runs on Yes.
				System.exit(0);
			}
		});

		setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				cancelClickListener();
			}
		});

		setCancelable(false);
		show();
	} 

	public void okClickListener() {
	}

	public void okClickListener(int which) {
	}

	public void cancelClickListener() {
	}

	private final static String APP_NAME = Constants.APP_NAME;
}
