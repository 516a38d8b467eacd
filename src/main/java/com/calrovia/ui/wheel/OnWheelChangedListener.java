package com.calrovia.ui.wheel;

/**
 * Told when the current item of a wheel changes.
 */
public interface OnWheelChangedListener {
	/**
	 * @param wheel    the wheel whose item changed
	 * @param oldValue the index it had
	 * @param newValue the index it has now
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
