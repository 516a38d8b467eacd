/*
 * Draws a ring split into consecutive coloured arcs, and reports which colour lies at a given
 * angle along it. Both onDraw and getColorAtDegree walk scaleValues in order and give each section
 * span times its value over total(), so they agree on where every section ends. scaleValues and
 * scaleColors are caller-set shared state, and scaleColors needs at least as many entries as
 * scaleValues.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The dial's ring: an arc from 135° to 405° (clockwise from 3 o'clock, open at the bottom) cut
 * into coloured sections whose lengths follow the scale values.
 */
public class Circle extends View {

	private static final float START_DEGREE = 135;
	private static final float END_DEGREE = 405;
	private static final int DEFAULT_COLOR = 0xff8ed172;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * By default there is one section covering the whole 270° in DEFAULT_COLOR.
	 */
	private int[] scaleValues = new int[] { 1 };
	private int[] scaleColors = new int[] { DEFAULT_COLOR };
	private int circleAlpha = 255;

	public Circle(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
	}

	public float getStartDegree() {
		return START_DEGREE;
	}

	public float getEndDegree() {
		return END_DEGREE;
	}

	public void setScaleValues(int[] values) {
		// The array is kept, not copied, and nothing is redrawn here, so changes show on the next
		// draw.
		scaleValues = values;
	}

	public void setScaleColors(int[] colors) {
		scaleColors = colors;
	}

	public void setCircleAlpha(int alpha) {
		circleAlpha = alpha;
		invalidate();
	}

	private int total() {
		int sum = 0;
		for (int v : scaleValues) {
			sum += v;
		}
		return sum;
	}

	/**
	 * The colour of the section at degree past the start; a section's end belongs to the next
	 * one, and past the end the last colour holds.
	 */
	public int getColorAtDegree(float degree) {
		float span = END_DEGREE - START_DEGREE;
		float end = 0;
		for (int i = 0; i < scaleValues.length; i++) {
			// Example: values {1, 2, 1} give total 4 and section ends 67.5, 202.5 and 270, so
			// degree 67.5 falls in the second section and 300 falls in none, which returns the
			// last colour.
			end += span * scaleValues[i] / total();
			if (degree < end) {
				return scaleColors[i];
			}
		}
		return scaleColors[scaleColors.length - 1];
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = Math.min(getWidth(), getHeight());
		// The stroke is a twelfth of the smaller side, and the oval is inset by half of it so the
		// stroke stays inside the centred square.
		float stroke = size / 12;
		paint.setStrokeWidth(stroke);
		RectF oval = new RectF((getWidth() - size) / 2 + stroke / 2, (getHeight() - size) / 2 + stroke / 2,
				(getWidth() + size) / 2 - stroke / 2, (getHeight() + size) / 2 - stroke / 2);
		float span = END_DEGREE - START_DEGREE;
		float start = START_DEGREE;
		for (int i = 0; i < scaleValues.length; i++) {
			float sweep = span * scaleValues[i] / total();
			paint.setColor(scaleColors[i]);
			// This is set after the colour, so circleAlpha replaces the colour's own alpha.
			paint.setAlpha(circleAlpha);
			canvas.drawArc(oval, start, sweep, false, paint);
			start += sweep;
		}
	}
}
