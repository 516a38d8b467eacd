/*
 * A full-screen pop-up with two number wheels. The constructor inflates the layout and hooks the
 * cancel, mask, confirm and wheel-change listeners, each given this window. Callers then set the
 * unit labels, set the wheel ranges with setDefulSize, and only after that set the starting
 * numbers, because setDefulNumber uses the adapters created there. Item i of each wheel is the
 * number i, so the wheel indexes read by getFirstValue and getSecondValue are the chosen numbers.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrovia.ui.wheel.WheelView;

/**
 * Pop-up with two number wheels (a whole part and a second part, such as kg and hundredths or ft
 * and in), each followed by its unit label.
 */
public class MySelectWindow extends PopupWindow {

	StringWheelAdapter mFirstAdapter;
	StringWheelAdapter mSecondAdapter;
	View.OnClickListener mOKClick;
	private Context mContext;
	private WheelView mFirst;
	private WheelView mSecond;
	private TextView mFirstUnit;
	private TextView mSecondUnit;

	public MySelectWindow(Context context, LayoutInflater inflater, View.OnClickListener okClick) {
		// -1 is MATCH_PARENT for both width and height.
		super(-1, -1);
		mContext = context;
		// This listener is only stored; the constructor itself never calls it.
		mOKClick = okClick;
		View main = inflater.inflate(R.layout.my_select_window, null);
		setContentView(main);
		main.findViewById(R.id.pop_cancel).setOnClickListener(new SelectWindowCloseListener(this));
		main.findViewById(R.id.pop_mask).setOnTouchListener(new SelectWindowTouchListener(this));
		main.findViewById(R.id.pop_sure).setOnClickListener(new SelectWindowOkListener(this));
		mFirst = (WheelView) main.findViewById(R.id.pop_first);
		mSecond = (WheelView) main.findViewById(R.id.pop_second);
		mFirstUnit = (TextView) main.findViewById(R.id.pop_unit_first);
		mSecondUnit = (TextView) main.findViewById(R.id.pop_unit_second);
		mFirst.addChangingListener(new SelectWindowFirstWheelListener(this));
		mSecond.addChangingListener(new SelectWindowSecondWheelListener(this));
	}

	/**
	 * @param unit    shown after the second wheel, e.g. "kg" or "in"
	 * @param divider shown between the wheels, e.g. "." or "ft"
	 */
	public void setDefulUnit(String unit, String divider) {
		mSecondUnit.setText(unit);
		mFirstUnit.setText(divider);
	}

	/** The wheels run from 0 to firstMax and from 0 to secondMax. */
	public void setDefulSize(int firstMax, int secondMax) {
		mFirstAdapter = new StringWheelAdapter(mContext, numbers(firstMax), -1);
		mFirst.setViewAdapter(mFirstAdapter);
		mSecondAdapter = new StringWheelAdapter(mContext, numbers(secondMax), -1);
		mSecond.setViewAdapter(mSecondAdapter);
	}

	private static String[] numbers(int max) {
		// A max of 3 gives {"0","1","2","3"}, a max of -1 gives an empty array, and anything lower
		// throws.
		String[] data = new String[max + 1];
		for (int i = 0; i <= max; i++) {
			data[i] = String.valueOf(i);
		}
		return data;
	}

	/** Call after setDefulSize. */
	public void setDefulNumber(int first, int second) {
		mFirst.setCurrentItem(first);
		// The index is read back from the wheel, so the adapter marks the item the wheel actually
		// holds.
		mFirstAdapter.setCurrentIndex(mFirst.getCurrentItem());
		mSecond.setCurrentItem(second);
		mSecondAdapter.setCurrentIndex(mSecond.getCurrentItem());
	}

	public int getFirstValue() {
		return mFirst.getCurrentItem();
	}

	public int getSecondValue() {
		return mSecond.getCurrentItem();
	}
}
