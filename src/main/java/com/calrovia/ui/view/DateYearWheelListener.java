/*
 * On a year wheel change, stores the new index in the year adapter and then calls
 * setBirthField(1); mAdapterYear must be non-null.
 */
package com.calrovia.ui.view;

import com.calrovia.ui.wheel.OnWheelChangedListener;
import com.calrovia.ui.wheel.WheelView;

class DateYearWheelListener implements OnWheelChangedListener
{
	final DateSelectWindow window;

	DateYearWheelListener(DateSelectWindow dateselectwindow)
	{
		window = dateselectwindow;
	}

	public void onChanged(WheelView wheelview, int oldValue, int newValue)
	{
		window.mAdapterYear.setCurrentIndex(newValue);
		window.setBirthField(1);
	}
}
