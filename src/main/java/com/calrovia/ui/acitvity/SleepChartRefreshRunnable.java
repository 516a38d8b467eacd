/*
 * Redraws the sleep chart for the fragment's chartDateModel: 0 shows a day, 1 a week and 2 a
 * month. Unknown modes leave the chart unchanged.
 */
package com.calrovia.ui.acitvity;

class SleepChartRefreshRunnable implements Runnable {
    final SleepFragment fragment;

    SleepChartRefreshRunnable(SleepFragment fragment){
        this.fragment = fragment;
    }

	@Override
    public void run() {
		switch (fragment.chartDateModel) {
		case 0:
			fragment.setChartToDay();
			break;
		case 1:
			fragment.setChartToWeek();
			break;
		case 2:
			fragment.setChartToMonth();
			break;
		default:
			break;
		}
	}
}
