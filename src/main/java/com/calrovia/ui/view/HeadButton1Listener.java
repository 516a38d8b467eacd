package com.calrovia.ui.view;

import android.content.DialogInterface;
import android.view.View;

class HeadButton1Listener implements View.OnClickListener
{
	final HeadDialog$Builder builder;
	private final HeadDialog dialog;

	HeadButton1Listener(HeadDialog$Builder b, HeadDialog headdialog)
	{
		builder = b;
		dialog = headdialog;
	}

	public void onClick(View v)
	{
		// All three head buttons report BUTTON_POSITIVE; only the chosen listener tells them
		// apart.
		builder.ButtonClickListener1.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
