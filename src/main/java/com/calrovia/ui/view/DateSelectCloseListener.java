/*
 * Close button handler that dismisses the date selection window without calling its OK callback.
 */
package com.calrovia.ui.view;

import android.view.View;

class DateSelectCloseListener implements View.OnClickListener
{
	final DateSelectWindow window;

	DateSelectCloseListener(DateSelectWindow dateselectwindow)
	{
		window = dateselectwindow;
	}

	public void onClick(View view)
	{
		window.dismiss();
	}
}
