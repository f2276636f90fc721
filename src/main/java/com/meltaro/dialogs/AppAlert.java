/*
 * Each constructor sets up one kind of dialog and shows it at once, before returning. Its buttons
 * and list items call empty hook methods that a subclass overrides to react. The numeric variant
 * passes the typed text to okClickListener(String), and the list variant passes the chosen index
 * to okClickListener(int). The other variants call okClickListener() or cancelClickListener().
 */
package com.meltaro.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.meltaro.config.Constants;

public class AppAlert extends AlertDialog.Builder {
	/**
	 * Only this exact type string adds the numeric field; any other string gives a plain OK
	 * dialog, and a null type throws NullPointerException at the equals call.
	 */
	public final static String TYPE_INPUT_NUMBER = "Numeric";

	/**
	 * Simple message dialog with an OK button.
	 */
	public AppAlert(Context context, String msg) {
		super(context);
		setTitle(APP_NAME);
		setMessage(msg);

		setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				okClickListener();
			}
		});

		// Not cancelable, so the back key cannot dismiss it; OK is the way out, firing
		// okClickListener().
		setCancelable(false);
		show();
	}
	
	/**
	 * Set only when the numeric field is built; the OK handler checks it for null to choose which
	 * hook to call.
	 */
	EditText input = null;

	/**
	 * Message dialog with an optional numeric input field.
	 */
	public AppAlert(Context context, String msg, String type) {
		super(context);
		setTitle(APP_NAME);
		setMessage(msg);

		if (type.equals(TYPE_INPUT_NUMBER)) {
			input = new EditText(context);
			input.setInputType(InputType.TYPE_CLASS_NUMBER);
			// Limits the field to 5 characters.
			setEditTextMaxLength(input, 5);
			
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout ll = new LinearLayout(context);
			// Padding of 20 pixels on each side keeps the field off the dialog edges.
			ll.setPadding(20, 0, 20, 0);
			input.setLayoutParams(llp);
			ll.addView(input);
			
			setView(ll);
		}
		setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if (input != null) {
					// Passed exactly as typed, possibly empty, so the overriding hook must parse
					// and check it.
					String output = input.getText().toString();
					okClickListener(output);
				} else
					okClickListener();
			}
		});

		// Cancelable, but no cancel listener is set, so dismissing this way fires no hook.
		setCancelable(true);
		show();
	}

	/**
	 * Replaces any existing filters with a single length filter of maxLength characters.
	 */
	public void setEditTextMaxLength(EditText edittext, int maxLength) {

		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(maxLength);
		edittext.setFilters(FilterArray);

	}

	/**
	 * Yes/No dialog with a title suffix.
	 */
	public AppAlert(Context context, String title, String msg, boolean is_yes_no) {
		super(context);
		// Title joins the app name and the given title, e.g. "Nail Art Gallery : Delete".
		setTitle(APP_NAME + " : " + title);
		setMessage(msg);

		setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				okClickListener();
			}
		});

		setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				cancelClickListener();
			}
		});

		// Not cancelable, so the user must choose Yes (okClickListener()) or No
		// (cancelClickListener()).
		setCancelable(false);
		show();
	}

	/**
	 * Yes/No dialog.
	 */
	public AppAlert(Context context, String msg, boolean is_yes_no) {
		super(context);
		setTitle(APP_NAME);
		setMessage(msg);

		setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				okClickListener();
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

	/**
	 * List dialog; the chosen index is passed to okClickListener(int).
	 */
	public AppAlert(Context context, String title, String msgs[]) {
		super(context);
		setTitle(title);
		// Tapping an item closes the dialog and passes its zero-based position in msgs, e.g. 2 for
		// the third entry.
		setItems(msgs, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				okClickListener(which);
			}
		});

		// Cancelling, e.g. with the back key, routes to cancelClickListener() instead of an item
		// hook.
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				cancelClickListener();
			}
		});

		setCancelable(true);
		show();
	}

	/**
	 * Empty by default; a subclass overrides whichever hooks its chosen constructor fires.
	 */
	public void okClickListener() {
	}

	public void okClickListener(String name) {

	}
	public void okClickListener(int which) {
	}

	public void cancelClickListener() {
	}

	/**
	 * Copies Constants.APP_NAME as a compile-time constant, so it is already set when the
	 * constructors read it for titles.
	 */
	public static final String APP_NAME = Constants.APP_NAME;
}
