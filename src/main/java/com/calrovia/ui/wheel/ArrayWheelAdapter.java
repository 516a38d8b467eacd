/*
 * Supplies WheelView with one single-line, centred TextView per string, reusing a TextView passed
 * in and restyling it each time. Subclasses can override configureTextView and read currentIndex
 * to style particular rows.
 */
package com.calrovia.ui.wheel;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Gives a wheel one text row per string.
 */
public class ArrayWheelAdapter {

	protected Context context;
	private String[] items;
	/**
	 * A pixel size, applied with COMPLEX_UNIT_PX so it is not scaled a second time.
	 */
	private int textSize = 24;
	/** The row the wheel last settled on, kept for subclasses that mark it; -1 for none. */
	protected int currentIndex = -1;

	public ArrayWheelAdapter(Context context, String[] items) {
		this.context = context;
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	/** Text size in pixels. */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public void setCurrentIndex(int index) {
		this.currentIndex = index;
	}

	protected void configureTextView(TextView view) {
		view.setTextColor(0xff585858);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		view.setMaxLines(1);
	}

	/**
	 * The row view of item index, reusing convertView when it is one. currentItem is the wheel's
	 * current item when the row is drawn.
	 */
	public View getItem(int index, View convertView, ViewGroup parent, int currentItem) {
		// Any view that is not a TextView is ignored and a fresh one is built; the style is
		// applied again on every call because a reused row may have been styled for another index.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setText(items[index]);
		configureTextView(view);
		return view;
	}
}
