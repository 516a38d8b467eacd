/*
 * A tap advances the dial value to the next step: a multiple of 10 in time mode and a multiple of
 * 1000 otherwise.
 */
package com.calrovia.ui.view;

import android.view.View;

class RotationClickListener implements android.view.View.OnClickListener
{
	final RotationButton button;

	RotationClickListener(RotationButton rotationbutton)
	{
		button = rotationbutton;
	}

	public void onClick(View v)
	{
		if (button.isTimeModel)
		{
			// Integer division floors first, so 47 becomes 50 and 50 becomes 60.
			button.currentValue = button.currentValue / 10 * 10 + 10;
			button.setCurrentValue(button.currentValue);
		} else
		{
			button.currentValue = button.currentValue / 1000 * 1000 + 1000;
			button.setCurrentValue(button.currentValue);
		}
	}
}
