/*
 * Builds the chart for the fragment's current chartDateModel: 0 day, 1 week, 2 month. Any other
 * value does nothing.
 */
package com.calrovia.ui.acitvity;

class ChartUpdateRunnable implements Runnable {
	private final PedometerFragment fragment;
	
	ChartUpdateRunnable(PedometerFragment pedometerFragment) {
		fragment = pedometerFragment;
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
		}
	}
}
