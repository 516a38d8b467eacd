package com.calrovia.ui.view;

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
	 * -2 is DialogInterface.BUTTON_NEGATIVE, matching what platform dialogs pass for this button.
	 */
	public void onClick(View v)
	{
		builder.negativeButtonClickListener.onClick(dialog, -2);
	}
}
