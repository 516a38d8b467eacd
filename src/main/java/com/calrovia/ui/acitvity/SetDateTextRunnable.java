/*
 * Puts a prepared text into the SleepFragment's chartDateSelector. The StringBuffer is read only
 * when run executes, so anything appended before then still shows.
 */
package com.calrovia.ui.acitvity;

class SetDateTextRunnable implements Runnable {
    final SleepFragment fragment;
    private final StringBuffer text;

    SetDateTextRunnable(SleepFragment fragment, StringBuffer text){
        this.fragment = fragment;
        this.text = text;
    }

	@Override
    public void run() {
		fragment.chartDateSelector.setText(text.toString());
	}
}
