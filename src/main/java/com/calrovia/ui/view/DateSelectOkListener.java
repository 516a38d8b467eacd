/*
 * Runs the window's mOKClick callback with the clicked view first, and only then dismisses the
 * window.
 */
package com.calrovia.ui.view;

import android.view.View;

class DateSelectOkListener implements View.OnClickListener
{
	final DateSelectWindow window;

	DateSelectOkListener(DateSelectWindow dateselectwindow)
	{
		window = dateselectwindow;
	}

	public void onClick(View view)
	{
		window.mOKClick.onClick(view);
		window.dismiss();
	}
}
