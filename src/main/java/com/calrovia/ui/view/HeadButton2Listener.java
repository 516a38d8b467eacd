package com.calrovia.ui.view;

import android.content.DialogInterface;
import android.view.View;

class HeadButton2Listener implements View.OnClickListener
{
	final HeadDialog$Builder builder;
	private final HeadDialog dialog;

	HeadButton2Listener(HeadDialog$Builder b, HeadDialog headdialog)
	{
		builder = b;
		dialog = headdialog;
	}

	public void onClick(View v)
	{
		// Reports BUTTON_POSITIVE like the other head buttons; ButtonClickListener2 must be set.
		builder.ButtonClickListener2.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
