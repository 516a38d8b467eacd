/*
 * Turns drags on the rotation button into an angle, a value and centre text. DOWN stores the start
 * point and the centre, and each MOVE adds the signed angle swept around that centre, snaps
 * circleView to it and derives currentValue. The angle never drops below zero.
 */
package com.calrovia.ui.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

class RotationTouchListener implements android.view.View.OnTouchListener
{
	private float lastX;
	private float lastY;
	private float centerX;
	private float centerY;
	final RotationButton button;

	RotationTouchListener(RotationButton rotationbutton)
	{
		button = rotationbutton;
	}

	public boolean onTouch(View v, MotionEvent event)
	{
		// ACTION_DOWN: the start point and the view centre (half width, half height)
		// are stored.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			lastX = event.getX();
			lastY = event.getY();
			centerX = button.width >> 1;
			centerY = button.height >> 1;
		} else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			// ACTION_UP: the last point is cleared.
			lastX = 0.0F;
			lastY = 0.0F;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE)
		{
			// ACTION_MOVE: rotate by the angle swept around the centre since the last
			// point.
			float x = event.getX();
			float y = event.getY();
			// law of cosines: angle at the center between the last and current touch points
			double a = (lastY - centerY) * (lastY - centerY) + (lastX - centerX) * (lastX - centerX);
			double b = (y - centerY) * (y - centerY) + (x - centerX) * (x - centerX);
			double c = (lastY - y) * (lastY - y) + (lastX - x) * (lastX - x);
			// Example with centre (0,0), last point (10,0) and new point (0,10): a = 100, b = 100,
			// c = 200, so cosB = 0 and the angle is 90 degrees.
			double cosB = (a + b - c) / (2D * Math.sqrt(a) * Math.sqrt(b));
			double currentAngel = Math.acos(cosB) * 180D / Math.PI;
			// NaN comes from a point at the centre (0/0) or from rounding that pushes cosB past
			// ±1; the point then moves on without any rotation.
			if (Double.isNaN(currentAngel))
			{
				lastX = x;
				lastY = y;
			} else
			{
				// acos gives only a magnitude; the slopes of the two radii, and across quadrants
				// the sign of the cross product, decide whether the step is negated.
				double lastk = (lastY - centerY) / (lastX - centerX);
				double k = (y - centerY) / (x - centerX);
				if (lastk > 0.0D && k > 0.0D && k < lastk)
					currentAngel = -currentAngel;
				else if (lastk < 0.0D && k < 0.0D && k < lastk)
					currentAngel = -currentAngel;
				else if ((lastk < 0.0D && k > 0.0D || lastk > 0.0D && k < 0.0D)
						&& (lastX - centerX) * (y - centerY) - (lastY - centerY) * (x - centerX) < 0.0F)
					currentAngel = -currentAngel;
				button.currentAngel += currentAngel;
				if (button.currentAngel >= 0.0F)
				{
					// A zero-length animation with fill-after snaps circleView to the new angle
					// about its own centre.
					RotateAnimation animation = new RotateAnimation((float) (button.currentAngel - currentAngel), button.currentAngel, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
					animation.setInterpolator(new LinearInterpolator());
					animation.setFillAfter(true);
					animation.setDuration(0L);
					// Example: 90 degrees with oneCircleValue 120 gives 90 / 360 * 120 = 30.
					button.currentValue = (int) (button.currentAngel / 360F * (float) button.oneCircleValue);
					if (!button.isLimitValue || button.currentValue <= button.maxValue)
					{
						button.circleView.startAnimation(animation);
					} else
					{
						// Past maxValue the value is clamped and this step's angle is taken back,
						// so the dial stops turning.
						button.currentValue = button.maxValue;
						button.currentAngel -= currentAngel;
					}
				} else
				{
					// Turning below zero pins both the angle and the value at zero.
					button.currentAngel = 0.0F;
					button.currentValue = 0;
				}
				if (button.isTimeModel)
				{
					// In time mode the value counts minutes, so 135 shows as 2 hours and 15
					// minutes.
					int hour = button.currentValue / 60;
					int minute = button.currentValue % 60;
					String text = (new StringBuilder(String.valueOf(hour))).append(button.stringHour).append(minute).append(button.StringMin).toString();
					button.centerText.setText(text);
				} else
				{
					button.centerText.setText((new StringBuilder()).append(button.currentValue).toString());
				}
				lastX = x;
				lastY = y;
			}
		}
		// Returning true consumes the touch, so later MOVE and UP events keep arriving here.
		return true;
	}
}
