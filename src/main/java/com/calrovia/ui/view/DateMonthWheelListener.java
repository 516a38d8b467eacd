/*
 * On a month wheel change, stores the new index in the month adapter and then calls
 * setBirthField(2); mAdapterMonth must be non-null.
 */
package com.calrovia.ui.view;

import com.calrovia.ui.wheel.OnWheelChangedListener;
import com.calrovia.ui.wheel.WheelView;

class DateMonthWheelListener implements OnWheelChangedListener
{
	final DateSelectWindow window;

	DateMonthWheelListener(DateSelectWindow dateselectwindow)
	{
		window = dateselectwindow;
	}

	public void onChanged(WheelView wheelview, int oldValue, int newValue)
	{
		window.mAdapterMonth.setCurrentIndex(newValue);
		window.setBirthField(2);
	}
}
