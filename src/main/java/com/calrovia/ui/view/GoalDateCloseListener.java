/*
 * Close button handler that dismisses the goal date window without calling its mOKClick callback.
 */
package com.calrovia.ui.view;

import android.view.View;

class GoalDateCloseListener implements View.OnClickListener
{
	final GoalDateSelectWindow window;

	GoalDateCloseListener(GoalDateSelectWindow goaldateselectwindow)
	{
		window = goaldateselectwindow;
	}

	public void onClick(View view)
	{
		window.dismiss();
	}
}
