/*
 * When the rotation animation ends, makes the circle and the centre text clickable again and shows
 * either hour and minute text or the plain current value.
 */
package com.calrovia.ui.view;

import android.view.animation.Animation;

class RotationAnimationEndListener implements Animation.AnimationListener
{
	final RotationButton button;
	private final int hour;
	private final int minute;

	RotationAnimationEndListener(RotationButton rotationbutton, int i, int j)
	{
		button = rotationbutton;
		hour = i;
		minute = j;
	}

	public void onAnimationEnd(Animation animation)
	{
		button.circleView.setClickable(true);
		button.centerText.setClickable(true);
		if (button.isTimeModel)
		{
			// Minutes are not zero-padded: hour 2 and minute 5 give "2", stringHour, "5",
			// StringMin.
			String text = (new StringBuilder(String.valueOf(hour))).append(button.stringHour).append(minute).append(button.StringMin).toString();
			button.centerText.setText(text);
		} else
		{
			button.centerText.setText((new StringBuilder()).append(button.currentValue).toString());
		}
	}

	public void onAnimationRepeat(Animation animation)
	{
	}

	public void onAnimationStart(Animation animation)
	{
	}
}
