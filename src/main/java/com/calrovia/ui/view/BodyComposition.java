/*
 * Every setter stores its values and calls invalidate, so the setters can be called in any order
 * and onDraw reads them all on the next draw. tickValue gives the label of a tick, and
 * tickPosition turns percent back into a fractional tick index, which onDraw multiplies by the
 * tick spacing to end the bar. Text rows sit at multiples of the font spacing, and onMeasure asks
 * for five rows.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A row of the health report's body composition: title and standard range on the left, and a bar
 * of the value as a percent of the standard over a scale of eleven ticks. Ticks 3 to 5 bound the
 * normal zone, with the low zone before and the high zone after. The fat scale's step triples
 * after tick 4 (100%).
 */
public class BodyComposition extends View {

	private static final int TICKS = 11;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String title = "";
	private String standard = "";
	private String[] zones = { "", "", "" };
	private String advice = "";
	private String unit = "";
	/** 1: even steps; 0: the fat scale. */
	private int scaleType = 1;
	private int start;
	/**
	 * With the defaults, start 0 and step 10, the ticks read 0, 10 and so on up to 100.
	 */
	private int step = 10;
	private int barColor = Color.GRAY;
	private float value;
	private float percent;

	public BodyComposition(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
				context.getResources().getDisplayMetrics()));
	}

	public void SetTitle(String title, String standard, int scaleType) {
		this.title = title;
		this.standard = standard;
		this.scaleType = scaleType;
		invalidate();
	}

	public void SetStandard(String low, String normal, String high, String advice, String unit) {
		this.zones = new String[] { low, normal, high };
		this.advice = advice;
		this.unit = unit;
		invalidate();
	}

	/** The first tick's percent and the step between ticks. */
	public void SetLinenum(int start, int step) {
		this.start = start;
		this.step = step;
		invalidate();
	}

	public void SetColor(int red, int green, int blue) {
		barColor = Color.rgb(red, green, blue);
		invalidate();
	}

	/** The value in its unit and as a percent of the standard. */
	public void SetNum(float value, float percent) {
		this.value = value;
		this.percent = percent;
		invalidate();
	}

	public void SetBodyFat(float value, float percent) {
		SetNum(value, percent);
	}

	float tickValue(int i) {
		if (scaleType == 0 && i > 4) {
			// Fat scale example: start 60 and step 10 give 60, 70, 80, 90, 100 up to tick 4, then
			// 130, 160 and so on up to 280 at tick 10.
			return start + 4 * step + (i - 4) * step * 3;
		}
		return start + i * step;
	}

	/** Where percent falls on the scale, in ticks from the first (0 to 10). */
	float tickPosition(float percent) {
		for (int i = 0; i < TICKS - 1; i++) {
			if (percent < tickValue(i + 1)) {
				// Interpolates inside the segment that holds percent. With ticks 0, 10 and so on
				// up to 100, a percent of 45 gives 4 + 5 / 10 = 4.5; below the first tick the
				// result clamps to 0.
				return Math.max(0, i + (percent - tickValue(i)) / (tickValue(i + 1) - tickValue(i)));
			}
		}
		// At or past the last tick value, the bar stops at the last tick.
		return TICKS - 1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (paint.getFontSpacing() * 5);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float line = paint.getFontSpacing();
		float left = getWidth() * 0.3f;
		// Ten equal gaps between 30% and 92% of the width; a width of 1000 gives left 300 and tick
		// 62.
		float tick = (getWidth() * 0.92f - left) / (TICKS - 1);
		paint.setColor(0xff333333);
		paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(title, 0, line, paint);
		canvas.drawText(standard, 0, line * 2, paint);
		canvas.drawText(advice, 0, line * 4.5f, paint);
		paint.setTextAlign(Paint.Align.CENTER);
		// Each zone label is centred on its span: low from tick 0 to 3 at 1.5, normal from 3 to 5
		// at 4, and high from 5 to 10 at 7.5.
		canvas.drawText(zones[0], left + tick * 1.5f, line, paint);
		canvas.drawText(zones[1], left + tick * 4, line, paint);
		canvas.drawText(zones[2], left + tick * 7.5f, line, paint);
		for (int i = 0; i < TICKS; i++) {
			canvas.drawText(String.valueOf((int) tickValue(i)), left + tick * i, line * 3.5f, paint);
		}
		paint.setColor(0xffaaaaaa);
		canvas.drawLine(left + tick * 3, line * 1.2f, left + tick * 3, line * 2.6f, paint);
		canvas.drawLine(left + tick * 5, line * 1.2f, left + tick * 5, line * 2.6f, paint);
		float end = left + tick * tickPosition(percent);
		paint.setColor(barColor);
		canvas.drawRect(left, line * 1.4f, end, line * 2.4f, paint);
		paint.setColor(0xff333333);
		paint.setTextAlign(Paint.Align.LEFT);
		// The value prints in float's default form, such as 21.5 or 20.0, followed directly by
		// unit, 4 pixels past the bar's end.
		canvas.drawText(value + unit, end + 4, line * 2.2f, paint);
	}
}
