/*
 * Dismisses the select window on any touch; returning false leaves the event unconsumed for other
 * handlers.
 */
package com.calrovia.ui.view;

import android.view.MotionEvent;
import android.view.View;

class SelectWindowTouchListener implements View.OnTouchListener
{
	final MySelectWindow window;

	SelectWindowTouchListener(MySelectWindow selectwindow)
	{
		window = selectwindow;
	}

	public boolean onTouch(View view, MotionEvent motionevent)
	{
		window.dismiss();
		return false;
	}
}
