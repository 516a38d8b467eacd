/*
 * A TextView with only the layout-inflation constructor, adding no behaviour of its own.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The exercise prescription's title text.
 */
public class CustomTextView extends TextView {

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
