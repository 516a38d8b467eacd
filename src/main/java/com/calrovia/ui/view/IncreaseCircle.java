/*
 * Draws a ring-shaped progress bar: a track over the whole configured arc, then the progress arc
 * from the same start on top. The setters store angles, progress, colours, alpha and cap style,
 * and onDraw reads them all on every frame. The colour, track, alpha and style setters redraw at
 * once, while the angle and progress setters only store their value, which shows on the next draw.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The step dial's ring: a track from the start to the end angle (degrees clockwise from 12
 * o'clock) and over it the progress, in degrees from the start.
 */
public class IncreaseCircle extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float startAngle = 0;
	private float endAngle = 360;
	private float progress;
	private int circleColor = 0xff01aff4;
	private int trackColor = 0x33ffffff;
	private int circleAlpha = 255;

	public IncreaseCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	public float getStartAngle() {
		return startAngle;
	}

	public void setStartAngle(float startAngle) {
		this.startAngle = startAngle;
	}

	public float getEndAngle() {
		return endAngle;
	}

	public void setEndAngle(float endAngle) {
		this.endAngle = endAngle;
	}

	public void setProgress(float progress) {
		this.progress = progress;
	}

	public void setCircleColor(int color) {
		circleColor = color;
		invalidate();
	}

	/** The colour the progress is drawn in. */
	public int getCurrentColor() {
		return circleColor;
	}

	/** The track's colour; the view itself has no background. */
	@Override
	public void setBackgroundColor(int color) {
		trackColor = color;
		invalidate();
	}

	public void setCircleAlpha(int alpha) {
		circleAlpha = alpha;
		invalidate();
	}

	/** IncreaseCircleView.CIRCLESTORKESTYLE_ROUND (0) or _SQUARE (1) line ends. */
	public void setStrokeStyle(int style) {
		// Any value other than 1 gives round ends.
		paint.setStrokeCap(style == 1 ? Paint.Cap.SQUARE : Paint.Cap.ROUND);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = Math.min(getWidth(), getHeight());
		float stroke = size / 14;
		paint.setStrokeWidth(stroke);
		// The stroke is a fourteenth of the smaller side, and insetting the oval by half the
		// stroke keeps the ring inside the centred square.
		RectF oval = new RectF((getWidth() - size) / 2 + stroke / 2, (getHeight() - size) / 2 + stroke / 2,
				(getWidth() + size) / 2 - stroke / 2, (getHeight() + size) / 2 - stroke / 2);
		paint.setColor(trackColor);
		// Subtracting 90 turns the 12 o'clock origin into the canvas's 3 o'clock one: start 30 and
		// end 330 draw from -60 with a 300° sweep.
		canvas.drawArc(oval, startAngle - 90, endAngle - startAngle, false, paint);
		paint.setColor(circleColor);
		// This is applied after setColor, so circleAlpha overrides the progress colour's alpha;
		// the track keeps its own.
		paint.setAlpha(circleAlpha);
		// Progress is capped at the track's sweep, so on that 300° track a progress of 400 draws
		// exactly 300.
		canvas.drawArc(oval, startAngle - 90, Math.min(progress, endAngle - startAngle), false, paint);
	}
}
