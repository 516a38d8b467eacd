/*
 * A view that draws an outlined circle at its centre in arrowColor at arrowAlpha; both setters
 * redraw it at once.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The dial pointer's hub, in the colour of the section the pointer ends on.
 */
public class Rotation extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int arrowColor = 0xff8ed172;
	private int arrowAlpha = 255;

	public Rotation(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setArrowColor(int color) {
		arrowColor = color;
		invalidate();
	}

	public void setArrowAlpha(int alpha) {
		arrowAlpha = alpha;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(arrowColor);
		paint.setAlpha(arrowAlpha);
		paint.setStyle(Paint.Style.STROKE);
		// The radius is a tenth of the smaller side: a 200 by 300 view gives radius 20 at (100,
		// 150). No stroke width is set, so the paint's default applies.
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 10f, paint);
	}
}
