package com.calrovia.ui.view;

import android.content.DialogInterface;
import android.view.View;

class HeadButton3Listener implements View.OnClickListener
{
	final HeadDialog$Builder builder;
	private final HeadDialog dialog;

	HeadButton3Listener(HeadDialog$Builder b, HeadDialog headdialog)
	{
		builder = b;
		dialog = headdialog;
	}

	public void onClick(View v)
	{
		// Reports BUTTON_POSITIVE like the other head buttons; ButtonClickListener3 must be set.
		builder.ButtonClickListener3.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
