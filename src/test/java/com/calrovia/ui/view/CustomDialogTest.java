/*
 * Checks, under Robolectric, that CustomDialog's builder sends each button's click to the listener
 * given for it, passing the dialog itself and the button's DialogInterface constant, and that a
 * button with no text is hidden. One activity serves three dialogs, and the shared array keeps the
 * last call's arguments from one dialog to the next.
 */
package com.calrovia.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {

	@Test
	public void buttonsReachTheirListenersAndAButtonWithoutTextIsHidden() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A lambda cannot assign a local variable, so the listener writes the dialog and the
		// which-value into this array instead.
		final Object[] got = new Object[2];
		DialogInterface.OnClickListener listener = (dialog, which) -> {
			got[0] = dialog;
			got[1] = which;
		};
		CustomDialog dialog = new CustomDialog.Builder(activity).setMessage("Exit?").setTitle("Tip")
				.setPositiveButton("OK", listener).create();
		dialog.show();
		assertEquals(View.GONE, dialog.findViewById(R.id.customdialog_negative).getVisibility());
		dialog.findViewById(R.id.customdialog_positive).performClick();
		assertSame(dialog, got[0]);
		assertEquals(DialogInterface.BUTTON_POSITIVE, got[1]);

		dialog = new CustomDialog.Builder(activity).setMessage("Exit?").setPositiveButton("OK", null)
				.setNegativeButton("Cancel", listener).create();
		dialog.show();
		dialog.findViewById(R.id.customdialog_negative).performClick();
		assertEquals(DialogInterface.BUTTON_NEGATIVE, got[1]);

		// 0 as the text id: no text, no button
		dialog = new CustomDialog.Builder(activity).setMessage("Exit?").setNegativeButton(0, listener).create();
		// This dialog is never shown, so the button must already be hidden when create() returns.
		assertEquals(View.GONE, dialog.findViewById(R.id.customdialog_negative).getVisibility());
	}
}
