/*
 * A view that paints its whole area in the owning GoalLineView's lineColor and limits its measured
 * height to 2 dp, so it draws as a thin line.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class GoalLineDrawView extends View
{
	final GoalLineView view;
	private int lineWidth;

	public GoalLineDrawView(GoalLineView glView, Context context)
	{
		super(context);
		view = glView;
		setup();
	}

	private void setup()
	{
	}

	/**
	 * Rounds to the nearest pixel: 2 dp at density 1.5 gives 3.0 + 0.5 = 3.5, which truncates to
	 * 3.
	 */
	public int dpToPx(float dp)
	{
		float scale = view.context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5F);
	}

	protected void onDraw(Canvas canvas)
	{
		canvas.drawColor(view.lineColor);
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		lineWidth = dpToPx(2.0F);
		super.onMeasure(widthMeasureSpec, android.view.View.MeasureSpec.makeMeasureSpec(lineWidth, android.view.View.MeasureSpec.AT_MOST));
	}
}
