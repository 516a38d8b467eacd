package com.calrovia.ui.acitvity;

/**
 * Redraws the weight chart for the current chartDateModel: 0 is week, 1 month, 2 year, and any
 * other value falls back to week.
 */
class WeightChartModelRunnable implements Runnable {
	final WeightFragment fragment;
	WeightChartModelRunnable(WeightFragment fragment) {this.fragment = fragment;}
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
};
