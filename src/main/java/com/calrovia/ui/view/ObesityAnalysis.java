/*
 * Builds a three-column table in code. setData clears the layout, adds a header row of item, value
 * and standard labels, then adds one row per metric. Each row is a horizontal LinearLayout of
 * three equal-weight TextViews, so calling setData again replaces the table rather than appending
 * to it.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The health report's obesity table: BMI, body fat rate and basal metabolism, each with its value
 * and standard range.
 */
public class ObesityAnalysis extends LinearLayout {

	private static final int[] NAMES = { R.string.obesity_bmi, R.string.obesity_pbf, R.string.obesity_metabolism };

	public ObesityAnalysis(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/** values and scales in the order BMI, body fat rate, basal metabolism. */
	public void setData(String[] values, String[] scales) {
		removeAllViews();
		addRow(getContext().getString(R.string.obesity_item), getContext().getString(R.string.obesity_value),
				getContext().getString(R.string.obesity_standard));
		// The loop stops at the shorter of NAMES and values, so two values give two rows; scales
		// must be at least as long as the rows built.
		for (int i = 0; i < NAMES.length && i < values.length; i++) {
			addRow(getContext().getString(NAMES[i]), values[i], scales[i]);
		}
	}

	private void addRow(String name, String value, String scale) {
		LinearLayout row = new LinearLayout(getContext());
		for (String text : new String[] { name, value, scale }) {
			TextView cell = new TextView(getContext());
			cell.setText(text);
			cell.setTextColor(0xff333333);
			// Zero width with weight 1 splits the row into equal thirds, whatever the text
			// lengths.
			row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
}
