/*
 * On a goal month wheel change, stores the new index in the month adapter and then calls
 * setBirthField(2) on the window; mAdapterMonth must be non-null.
 */
package com.calrovia.ui.view;

import com.calrovia.ui.wheel.OnWheelChangedListener;
import com.calrovia.ui.wheel.WheelView;

class GoalDateMonthWheelListener implements OnWheelChangedListener
{
	final GoalDateSelectWindow window;

	GoalDateMonthWheelListener(GoalDateSelectWindow goaldateselectwindow)
	{
		window = goaldateselectwindow;
	}

	public void onChanged(WheelView wheelview, int oldValue, int newValue)
	{
		window.mAdapterMonth.setCurrentIndex(newValue);
		window.setBirthField(2);
	}

}
