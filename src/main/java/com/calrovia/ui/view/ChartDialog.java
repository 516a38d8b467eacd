/*
 * The bubble's size comes only from the strings and the land model: onMeasure returns its own
 * width and height, and onDraw paints a rounded rectangle with the strings in one or two columns.
 * Its position is kept apart from layout: show clamps the target corner into the parent, and place
 * applies it as a translation, again after each layout.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * The bubble that shows a touched chart point's values. It adds itself, hidden, to the chart's
 * layout; showDialog puts it above the point (below when there is no room), showDialogInLand
 * beside it (right, else left), always inside the layout.
 */
public class ChartDialog extends View {

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float padding;
	private final float gap;
	private String[] strings = new String[0];
	/** Land model: the lines in two columns, for a wide, low bubble. */
	private boolean inLandModel;
	private float targetLeft;
	private float targetTop;

	public ChartDialog(Context context, ViewGroup layout) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				context.getResources().getDisplayMetrics()));
		bubblePaint.setColor(0xcc333333);
		// Both are dp values turned into pixels: padding is 6 dp and gap is 8 dp. Padding is also
		// the corner radius.
		padding = 6 * density;
		gap = 8 * density;
		setVisibility(View.GONE);
		layout.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setStringList(String[] strings) {
		// Null becomes an empty list, which measures as a bubble of padding only and draws no
		// text.
		this.strings = strings == null ? new String[0] : strings;
		requestLayout();
		invalidate();
	}

	public void setDialogInLandModel(boolean inLandModel) {
		this.inLandModel = inLandModel;
		requestLayout();
	}

	private int columns() {
		// Two columns are used only with at least two lines, so a single line stays in one column
		// even in land model.
		return inLandModel && strings.length > 1 ? 2 : 1;
	}

	private float columnWidth() {
		float w = 0;
		for (String s : strings) {
			w = Math.max(w, textPaint.measureText(s));
		}
		return w;
	}

	private float lineHeight() {
		return textPaint.getFontSpacing();
	}

	private float bubbleWidth() {
		// Each column is as wide as the widest string, with padding around and between columns;
		// two columns of 100 px with padding 10 give 2 * 100 + 3 * 10 = 230.
		return columns() * columnWidth() + (columns() + 1) * padding;
	}

	private float bubbleHeight() {
		// Rounds up: in two columns, four strings make two rows and five make three.
		int rows = (strings.length + columns() - 1) / columns();
		return rows * lineHeight() + 2 * padding;
	}

	/** xy: the point in the layout's pixels. */
	public void showDialog(double[] xy) {
		float w = bubbleWidth();
		float h = bubbleHeight();
		float top = (float) xy[1] - gap - h;
		if (top < 0) {
			top = (float) xy[1] + gap;
		}
		show((float) xy[0] - w / 2, top, w, h);
	}

	/** xy: the point in the layout's pixels. */
	public void showDialogInLand(double[] xy) {
		float w = bubbleWidth();
		float h = bubbleHeight();
		float left = (float) xy[0] + gap;
		if (left + w > parentWidth()) {
			left = (float) xy[0] - gap - w;
		}
		show(left, (float) xy[1] - h / 2, w, h);
	}

	private int parentWidth() {
		return ((View) getParent()).getWidth();
	}

	private void show(float left, float top, float w, float h) {
		int height = ((View) getParent()).getHeight();
		// If the bubble is wider than the parent, min gives a negative value and max pins it to 0.
		targetLeft = Math.max(0, Math.min(left, parentWidth() - w));
		targetTop = Math.max(0, Math.min(top, height - h));
		place();
		setVisibility(View.VISIBLE);
		invalidate();
	}

	/** Layouts put the view where they like; the translation moves it to the target. */
	private void place() {
		setTranslationX(targetLeft - getLeft());
		setTranslationY(targetTop - getTop());
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Reapplied because a new layout position would otherwise shift the bubble off its target.
		place();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The bubble keeps its own size whatever room the layout offers.
		setMeasuredDimension((int) Math.ceil(bubbleWidth()), (int) Math.ceil(bubbleHeight()));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawRoundRect(new RectF(0, 0, bubbleWidth(), bubbleHeight()), padding, padding, bubblePaint);
		float colWidth = columnWidth() + padding;
		for (int i = 0; i < strings.length; i++) {
			// Strings fill rows first: in two columns, indexes 0 and 1 share the first row.
			int row = i / columns();
			int col = i % columns();
			// The top of each line is at padding + row * lineHeight; subtracting the negative
			// ascent moves down to the baseline.
			canvas.drawText(strings[i], padding + col * colWidth,
					padding + row * lineHeight() - textPaint.ascent(), textPaint);
		}
	}
}
