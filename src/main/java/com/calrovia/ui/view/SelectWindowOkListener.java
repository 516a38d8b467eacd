/*
 * Runs the select window's mOKClick callback with the clicked view first, and only then dismisses
 * the window.
 */
package com.calrovia.ui.view;

import android.view.View;

class SelectWindowOkListener implements View.OnClickListener
{
	final MySelectWindow window;

	SelectWindowOkListener(MySelectWindow selectwindow)
	{
		window = selectwindow;
	}

	public void onClick(View view)
	{
		window.mOKClick.onClick(view);
		window.dismiss();
	}
}
