/*
 * Runs the goal window's mOKClick callback with the clicked view first, and only then dismisses
 * the window.
 */
package com.calrovia.ui.view;

import android.view.View;

class GoalDateOkListener implements View.OnClickListener
{
	final GoalDateSelectWindow window;

	GoalDateOkListener(GoalDateSelectWindow goaldateselectwindow)
	{
		window = goaldateselectwindow;
	}

	public void onClick(View view)
	{
		window.mOKClick.onClick(view);
		window.dismiss();
	}
}
