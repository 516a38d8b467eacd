/*
 * Sets the circle to a stored progress value and then requests a redraw; postInvalidate may be
 * called from any thread.
 */
package com.calrovia.ui.view;

class CircleProgressRunnable implements Runnable
{
	final IncreaseCircleView view;
	private final float progress;

	CircleProgressRunnable(IncreaseCircleView increasecircleview, float f)
	{
		view = increasecircleview;
		progress = f;
	}

	@Override
	public void run()
	{
		view.circle.setProgress(progress);
		view.circle.postInvalidate();
	}
}
