/*
 * Copies the first wheel's new position into mFirstAdapter's current index; when that adapter is
 * null the change is ignored.
 */
package com.calrovia.ui.view;

import com.calrovia.ui.wheel.OnWheelChangedListener;
import com.calrovia.ui.wheel.WheelView;

class SelectWindowFirstWheelListener implements OnWheelChangedListener
{
	final MySelectWindow window;

	SelectWindowFirstWheelListener(MySelectWindow selectwindow)
	{
		window = selectwindow;
	}

	public void onChanged(WheelView wheelview, int oldValue, int newValue)
	{
		if (window.mFirstAdapter != null)
			window.mFirstAdapter.setCurrentIndex(newValue);
	}
}
