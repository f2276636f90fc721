/*
 * Checks ExitAlert and each AppAlert constructor form by subclassing it anonymously and overriding
 * the hook its button should reach. What fires is recorded in the heard buffer. Each dialog is
 * read back as the latest one shown, and its title, message, view and cancelability are asserted.
 * Then a button is clicked or the dialog is cancelled. Each test gets a fresh activity and an
 * empty buffer, so the expected strings spell out the exact hook order.
 */
package com.meltaro.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.meltaro.AppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Jobs 2 to 6: each dialog as a screen uses it, its hooks overridden and its buttons clicked.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
	private AppActivity activity;
	/** What the overridden hooks heard, in order. */
	private final StringBuilder heard = new StringBuilder();

	@Before
	public void start() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	/**
	 * This relies on the constructors showing the dialog themselves, so the latest dialog is the
	 * one just built.
	 */
	private static AlertDialog shown() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Runs posted work so the listener, and any dismissal, finish before the assertions.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void exitAlertNoKeepsTheAppRunning() {
		new ExitAlert(activity) {
			@Override
			public void cancelClickListener() {
				heard.append("no");
			}
		};
		AlertDialog dialog = shown();
		assertEquals("Nail Art Gallery", shadowOf(dialog).getTitle().toString());
		assertEquals("Confirm to close application?", shadowOf(dialog).getMessage().toString());
		assertFalse(shadowOf(dialog).isCancelable());
		click(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("no", heard.toString());
		// Declining leaves the activity alive, and only the override heard the click.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void messageOkReachesItsHook() {
		new AppAlert(activity, "Saved") {
			@Override
			public void okClickListener() {
				heard.append("ok");
			}
		};
		AlertDialog dialog = shown();
		assertEquals("Nail Art Gallery", shadowOf(dialog).getTitle().toString());
		assertEquals("Saved", shadowOf(dialog).getMessage().toString());
		assertFalse(shadowOf(dialog).isCancelable());
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals("ok", heard.toString());
	}

	@Test
	public void numberInputKeepsFiveDigitsAndHandsThemOn() {
		new AppAlert(activity, "How many?", AppAlert.TYPE_INPUT_NUMBER) {
			@Override
			public void okClickListener(String name) {
				heard.append(name);
			}
		};
		AlertDialog dialog = shown();
		// The input field is expected as the first child of the dialog's LinearLayout view.
		EditText field = (EditText) ((LinearLayout) shadowOf(dialog).getView()).getChildAt(0);
		assertEquals(InputType.TYPE_CLASS_NUMBER, field.getInputType());
		// Appending seven digits leaves five, so the field caps input at five characters, and the
		// OK hook then receives the kept text.
		field.getText().append("1234567");
		assertEquals("12345", field.getText().toString());
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals("12345", heard.toString());
	}

	@Test
	public void otherInputTypeGivesCancelableMessage() {
		// A third String argument that is not TYPE_INPUT_NUMBER gives a plain message with no
		// view, and unlike the other forms it can be cancelled.
		new AppAlert(activity, "Hello", "Text") {
			@Override
			public void okClickListener() {
				heard.append("ok");
			}
		};
		AlertDialog dialog = shown();
		assertNull(shadowOf(dialog).getView());
		assertTrue(shadowOf(dialog).isCancelable());
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals("ok", heard.toString());
	}

	@Test
	public void yesNoInBothFormsReachesTheirHooks() {
		new AppAlert(activity, "Favourites", "Remove it?", true) {
			@Override
			public void okClickListener() {
				heard.append("yes ");
			}
		};
		AlertDialog titled = shown();
		// With a subtitle, the title becomes the app title, a colon, then the subtitle.
		assertEquals("Nail Art Gallery : Favourites", shadowOf(titled).getTitle().toString());
		assertFalse(shadowOf(titled).isCancelable());
		click(titled, AlertDialog.BUTTON_POSITIVE);

		new AppAlert(activity, "Remove it?", true) {
			@Override
			public void cancelClickListener() {
				heard.append("no");
			}
		};
		AlertDialog plain = shown();
		assertEquals("Nail Art Gallery", shadowOf(plain).getTitle().toString());
		assertFalse(shadowOf(plain).isCancelable());
		click(plain, AlertDialog.BUTTON_NEGATIVE);
		// Both dialogs write to one buffer, so the trailing space from the first hook joins the
		// two words.
		assertEquals("yes no", heard.toString());
	}

	@Test
	public void listHandsOnTheChosenIndexOrTheCancel() {
		String[] designs = { "French", "Ombre", "Glitter" };
		new AppAlert(activity, "Designs", designs) {
			@Override
			public void okClickListener(int which) {
				heard.append(which).append(' ');
			}
		};
		assertEquals("Designs", shadowOf(shown()).getTitle().toString());
		// Clicking item 2 passes its index, not its label, to the int hook.
		shadowOf(shown()).clickOnItem(2);

		new AppAlert(activity, "Designs", designs) {
			@Override
			public void cancelClickListener() {
				heard.append("cancel");
			}
		};
		// Cancelling the list dialog, rather than clicking a button, reaches cancelClickListener.
		shown().cancel();
		ShadowLooper.idleMainLooper();
		assertEquals("2 cancel", heard.toString());
	}
}
