/*
 * Redraws the BP fragment's chart for its chartDateModel: 0 shows a week, 1 a month and 2 a year,
 * and any other value falls back to the week view.
 */
package com.calrovia.ui.acitvity;

class BPChartRefreshRunnable implements Runnable {
    final BPFragment fragment;

    BPChartRefreshRunnable(BPFragment fragment){
        this.fragment = fragment;
    }

	@Override
    public void run() {
		switch (fragment.chartDateModel) {
		case 0:
			fragment.setChartToWeek();
			break;
		case 1:
			fragment.setChartToMonth();
			break;
		case 2:
			fragment.setChartToYear();
			break;
		default:
			fragment.setChartToWeek();
			break;
		}
	}
}
