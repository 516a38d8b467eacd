/*
 * On a goal year wheel change, stores the new index in the year adapter and then calls
 * setBirthField(1) on the window; mAdapterYear must be non-null.
 */
package com.calrovia.ui.view;

import com.calrovia.ui.wheel.OnWheelChangedListener;
import com.calrovia.ui.wheel.WheelView;

class GoalDateYearWheelListener implements OnWheelChangedListener
{
	final GoalDateSelectWindow window;

	GoalDateYearWheelListener(GoalDateSelectWindow goaldateselectwindow)
	{
		window = goaldateselectwindow;
	}

	public void onChanged(WheelView wheelview, int oldValue, int newValue)
	{
		window.mAdapterYear.setCurrentIndex(newValue);
		window.setBirthField(1);
	}
}
