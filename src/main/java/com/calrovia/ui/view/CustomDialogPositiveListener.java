/*
 * Bridges a plain View click on the dialog's positive button to the builder's DialogInterface
 * listener, passing along the dialog itself.
 */
package com.calrovia.ui.view;

import android.content.DialogInterface;
import android.view.View;

class CustomDialogPositiveListener implements View.OnClickListener
{
	final CustomDialog.Builder builder;
	private final CustomDialog dialog;

	CustomDialogPositiveListener(CustomDialog.Builder b, CustomDialog customdialog)
	{
		builder = b;
		dialog = customdialog;
	}

	/**
	 * Matches what platform dialogs pass for this button.
	 */
	public void onClick(View v)
	{
		// positiveButtonClickListener must be set before this button is clicked, or this throws
		// NullPointerException.
		builder.positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
