package com.calrovia.ui.view;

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
		// Reports -1 like the other head buttons; ButtonClickListener3 must be set.
		builder.ButtonClickListener3.onClick(dialog, -1);
	}
}
