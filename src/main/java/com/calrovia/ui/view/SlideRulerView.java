/*
 * Draws a ruler whose width is maxValue times PIXELS_PER_UNIT, so a scrolling parent can map
 * scroll position to value. initRuler sets all drawing state and asks for a new layout and redraw;
 * until it runs the width is zero. onDraw paints the bands first, then only the ticks inside the
 * clip rectangle.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

/**
 * The goal screen's ruler, 100 pixels per unit from 0 to the maximum (GoalActivity reads the
 * value from the scroll position at that rate): a tick every tenth, a number every unit, and
 * along the bottom coloured bands ending at the scale values.
 */
public class SlideRulerView extends View {

	public static final int PIXELS_PER_UNIT = 100;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float maxValue;
	private int bandHeight;
	private double[] scale = new double[0];
	private int[] colors = new int[0];
	private int lineColor;

	public SlideRulerView(Context context) {
		super(context);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				context.getResources().getDisplayMetrics()));
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * @param maxValue   the last value on the ruler
	 * @param bandHeight height of the colour bands in pixels; the ticks are scaled from it
	 * @param scale      where each band ends, in units, ascending
	 * @param colors     one colour per band
	 * @param lineColor  colour of the ticks and numbers
	 */
	public void initRuler(float maxValue, int bandHeight, double[] scale, int[] colors, int lineColor) {
		this.maxValue = maxValue;
		this.bandHeight = bandHeight;
		this.scale = scale;
		this.colors = colors;
		this.lineColor = lineColor;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Three band heights cover the band plus the longest tick of 1.5 bands, and two font
		// spacings leave room for the numbers; bandHeight 20 and spacing 16 give 92.
		int height = (int) (bandHeight * 3 + paint.getFontSpacing() * 2);
		// The width ignores the measure spec, so the whole range is always laid out; maxValue 12.5
		// gives 1250 pixels.
		setMeasuredDimension((int) (maxValue * PIXELS_PER_UNIT), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Rect clip = canvas.getClipBounds();
		float bandTop = getHeight() - bandHeight;
		float start = 0;
		// Bands are drawn only as far as both arrays reach, each starting where the previous one
		// ended, so extra scale values or colours are ignored.
		for (int i = 0; i < scale.length && i < colors.length; i++) {
			float end = (float) Math.min(scale[i] * PIXELS_PER_UNIT, getWidth());
			paint.setColor(colors[i]);
			canvas.drawRect(start, bandTop, end, getHeight(), paint);
			start = end;
		}
		paint.setColor(lineColor);
		// Rounds the clip's left edge down to a multiple of 10 so the ticks stay on the grid: left
		// 237 starts at 230.
		int first = Math.max(0, clip.left / 10 * 10);
		int last = Math.min(getWidth(), clip.right);
		for (int x = first; x <= last; x += 10) {
			float length = x % PIXELS_PER_UNIT == 0 ? bandHeight * 1.5f : x % 50 == 0 ? bandHeight : bandHeight * 0.6f;
			canvas.drawRect(x, bandTop - length, x + 2, bandTop, paint);
			if (x % PIXELS_PER_UNIT == 0) {
				// The number sits above its unit tick, lifted by the descent and 2 pixels so the
				// text does not touch the tick.
				canvas.drawText(String.valueOf(x / PIXELS_PER_UNIT), x, bandTop - length - paint.descent() - 2, paint);
			}
		}
	}
}
