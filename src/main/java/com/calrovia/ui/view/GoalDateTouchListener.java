/*
 * Dismisses the goal date window on any touch; returning false leaves the event unconsumed, so
 * other handlers still receive it.
 */
package com.calrovia.ui.view;

import android.view.MotionEvent;
import android.view.View;

class GoalDateTouchListener implements View.OnTouchListener
{
	final GoalDateSelectWindow window;

	GoalDateTouchListener(GoalDateSelectWindow goaldateselectwindow)
	{
		window = goaldateselectwindow;
	}

	public boolean onTouch(View view, MotionEvent motionevent)
	{
		window.dismiss();
		return false;
	}
}
