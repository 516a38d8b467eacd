/*
 * Centres a TextView's text and left drawable as one block by drawing them left-aligned, then
 * shifting the canvas.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A TextView whose left drawable and text are centred together as one group.
 */
public class DrawableCenterTextView extends TextView {

	public DrawableCenterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Drawn from the left, then the whole group is moved to the middle.
		setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable left = getCompoundDrawables()[0];
		float contentWidth = getPaint().measureText(getText().toString());
		if (left != null) {
			contentWidth += getCompoundDrawablePadding() + left.getIntrinsicWidth();
		}
		canvas.save();
		// Example: width 300 and text 100 px, plus a 24 px drawable and 8 px padding, gives 132;
		// with left padding 10 the shift is 74, so the block spans 84 to 216 around the middle at
		// 150. Only the left drawable is counted, and the text is measured as one line.
		canvas.translate((getWidth() - contentWidth) / 2 - getPaddingLeft(), 0);
		super.onDraw(canvas);
		canvas.restore();
	}
}
