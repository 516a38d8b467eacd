/*
 * Copies the goal day wheel's new position into the day adapter's current index; when mAdapterDate
 * is null the change is ignored.
 */
package com.calrovia.ui.view;

import com.calrovia.ui.wheel.OnWheelChangedListener;
import com.calrovia.ui.wheel.WheelView;

class GoalDateDayWheelListener implements OnWheelChangedListener
{
	final GoalDateSelectWindow window;

	GoalDateDayWheelListener(GoalDateSelectWindow window)
	{
		super();
		this.window = window;
	}

	public void onChanged(WheelView wheelview, int i, int j)
	{
		if (window.mAdapterDate != null)
			window.mAdapterDate.setCurrentIndex(j);
	}
}
