package com.calrovia.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrovia.ui.wheel.ArrayWheelAdapter;

/**
 * String滚轮适配器
 * 
 */
public class StringWheelAdapter extends ArrayWheelAdapter {

	int currentValue;
	int currentItem;
	/**
	 * The row whose index equals currentValue is highlighted, until setCurrentIndex moves it.
	 */
	public StringWheelAdapter(Context context, String[] strings,int currentValue) {
		super(context, strings);
		setCurrentIndex(currentValue);
		setTextSize(context.getResources().getDimensionPixelOffset(R.dimen.shake_date_picker_text));
	}
	
	@Override
	protected void configureTextView(TextView view) {
		super.configureTextView(view);
		// currentItem holds the index last passed to getItem. The row set by setCurrentIndex gets
		// dark text and all others light gray.
		if (currentItem == currentIndex) {
			view.setTextColor(0xff111111);
		}else
		{
			view.setTextColor(0xffcbcbcb);
		}
		view.setTypeface(Typeface.SANS_SERIF);
	}
	
	@Override
	public View getItem(int index, View convertView, ViewGroup parent, int flags) {
		// The index is recorded before delegating, so configureTextView can compare against it.
		this.currentItem = index;
		return super.getItem(index, convertView, parent, flags);
	}

}
