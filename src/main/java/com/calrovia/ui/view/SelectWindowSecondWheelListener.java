/*
 * Copies the second wheel's new position into mSecondAdapter's current index; when that adapter is
 * null the change is ignored.
 */
package com.calrovia.ui.view;

import com.calrovia.ui.wheel.OnWheelChangedListener;
import com.calrovia.ui.wheel.WheelView;

class SelectWindowSecondWheelListener implements OnWheelChangedListener
{
	final MySelectWindow window;

	SelectWindowSecondWheelListener(MySelectWindow selectwindow)
	{
		window = selectwindow;
	}

	public void onChanged(WheelView wheelview, int i, int j)
	{
		if (window.mSecondAdapter != null)
			window.mSecondAdapter.setCurrentIndex(j);
	}
}
