/*
 * A thin vertical bar hosted by a chart layout. The constructor adds it hidden at full height,
 * startAnimation places or slides it to an x, and dismiss hides it. Both cancel any running slide
 * first, so an old animation cannot finish after a newer request.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

/**
 * The vertical line marking the chosen x on the landscape chart. It adds itself, hidden, to the
 * chart's layout; startAnimation slides it to a screen x, dismiss hides it.
 */
public class IndicatorLine extends View {

	private static final long DURATION = 300;
	private final Paint paint = new Paint();
	private final int lineWidth;

	public IndicatorLine(Context context, ViewGroup layout) {
		super(context);
		// The width is 2 dp, but never below 1 px.
		lineWidth = Math.max(1, (int) (2 * context.getResources().getDisplayMetrics().density));
		paint.setColor(0xfff6b874);
		setVisibility(View.GONE);
		layout.addView(this, new ViewGroup.LayoutParams(lineWidth, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Moves the line's middle to x, sliding when it is already shown. */
	public void startAnimation(float x) {
		animate().cancel();
		// Translation is measured from the view's laid-out left edge: x 200, width 4 and left 0
		// give 198, centring the bar on x.
		float to = x - lineWidth / 2f - getLeft();
		if (getVisibility() == View.VISIBLE) {
			animate().translationX(to).setDuration(DURATION);
		} else {
			// A hidden line jumps straight into place rather than sliding in from a stale
			// position.
			setTranslationX(to);
			setVisibility(View.VISIBLE);
		}
	}

	public void dismiss() {
		animate().cancel();
		setVisibility(View.GONE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawRect(0, 0, lineWidth, getHeight(), paint);
	}
}
