/*
 * Bridges a plain View click on the dialog's negative button to the builder's DialogInterface
 * listener, passing along the dialog itself.
 */
package com.calrovia.ui.view;

import android.content.DialogInterface;
import android.view.View;

class CustomDialogNegativeListener implements View.OnClickListener
{
	final CustomDialog.Builder builder;
	private final CustomDialog dialog;

	CustomDialogNegativeListener(CustomDialog.Builder b, CustomDialog dialog1)
	{
		builder = b;
		dialog = dialog1;
	}

	/**
	 * Matches what platform dialogs pass for this button.
	 */
	public void onClick(View v)
	{
		// negativeButtonClickListener must be set before this button is clicked, or this throws
		// NullPointerException.
		builder.negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}
}
