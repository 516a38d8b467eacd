/*
 * Dismisses the date window on any touch; returning false leaves the event unconsumed, so other
 * handlers still receive it.
 */
package com.calrovia.ui.view;

import android.view.MotionEvent;
import android.view.View;

class DateSelectTouchListener implements View.OnTouchListener
{
	final DateSelectWindow window;

	DateSelectTouchListener(DateSelectWindow dateselectwindow)
	{
		window = dateselectwindow;
	}

	public boolean onTouch(View view, MotionEvent motionevent)
	{
		window.dismiss();
		return false;
	}
}
