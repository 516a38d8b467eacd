/*
 * A vertical LinearLayout holding a title TextView above a message TextView, both created in code;
 * callers fill them with SetMessage and colour the box with SetColor.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A coloured box of the health report: a title over a value line.
 */
public class DisplayBox extends LinearLayout {

	private final TextView title;
	private final TextView message;

	public DisplayBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// This is 8 dp in pixels, truncated: a density of 2.0 gives 16 px on every side.
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		title = new TextView(context);
		message = new TextView(context);
		title.setTextColor(0xff333333);
		message.setTextColor(0xff111111);
		addView(title);
		addView(message);
	}

	public void SetMessage(String title, String message) {
		this.title.setText(title);
		this.message.setText(message);
	}

	public void SetColor(int red, int green, int blue) {
		// Color.rgb gives a fully opaque colour, and each component is taken in the 0–255 range.
		setBackgroundColor(Color.rgb(red, green, blue));
	}
}
