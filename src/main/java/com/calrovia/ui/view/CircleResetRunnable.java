/*
 * Fills the circle to progress 1.0 and schedules a redraw through postInvalidate, which any thread
 * may call.
 */
package com.calrovia.ui.view;

class CircleResetRunnable implements Runnable
{
	final IncreaseCircleView view;

	CircleResetRunnable(IncreaseCircleView increasecircleview)
	{
		view = increasecircleview;
	}

	@Override
	public void run()
	{
		view.circle.setProgress(1.0F);
		view.circle.postInvalidate();
	}
}
