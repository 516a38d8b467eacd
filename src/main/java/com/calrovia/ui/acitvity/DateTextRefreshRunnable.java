/*
 * Writes the SleepFragment's chartCalendar date into chartDateSelector using TimeTool format code
 * 6; it touches a view, so it must run on the UI thread.
 */
package com.calrovia.ui.acitvity;

import com.calrovia.tools.TimeTool;

class DateTextRefreshRunnable implements Runnable {
    final SleepFragment fragment;

    DateTextRefreshRunnable(SleepFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
		fragment.chartDateSelector.setText(TimeTool.DateToString(fragment.chartCalendar.getTime(), 6, fragment.context));
	}
}
