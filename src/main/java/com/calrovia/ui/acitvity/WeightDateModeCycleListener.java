package com.calrovia.ui.acitvity;

import android.view.View;

import java.util.Calendar;

/**
 * Each click steps the weight chart's period mode from week to month to year and back to week. It
 * resets the chart calendar to now, relabels the selector and redraws, then starts a new
 * background read.
 */
class WeightDateModeCycleListener implements View.OnClickListener {
	final WeightFragment fragment;
	WeightDateModeCycleListener(WeightFragment fragment) {this.fragment = fragment;}
	public void onClick(View v) {
		// A click while dataThread is still running is dropped, so the mode and calendar are not
		// changed while a read is in progress.
		if (fragment.dataThread.isAlive()) {
			return;
		}

		if (fragment.chartDialog.isShown()) {
			fragment.chartDialog.setVisibility(View.GONE);
		}
		
		// The calendar is reset to the current time, so every new mode opens on the present week,
		// month or year.
		fragment.chartCalendar = Calendar.getInstance();

		switch (fragment.chartDateModel) {
			case 0:

				fragment.chartDateModel = 1;

				fragment.chartDateSelector.setText(R.string.chart_month);

				fragment.setChartToMonth();
				break;
			case 1:

				fragment.chartDateModel = 2;

				fragment.chartDateSelector.setText(R.string.chart_year);

				fragment.setChartToYear();
				break;
			case 2:

				fragment.chartDateModel = 0;

				fragment.chartDateSelector.setText(R.string.chart_week);

				fragment.setChartToWeek();
				break;
			
			default:

				fragment.chartDateModel = 0;

				fragment.chartDateSelector.setText(R.string.chart_week);

				fragment.setChartToWeek();
				break;
		}
		
		// A new Thread is built each time because a finished Thread cannot be started again.
		if (!fragment.dataThread.isAlive()) {
			//开始读取数据
			fragment.dataThread = new Thread(fragment.readDataThread);
			fragment.dataThread.start();
		}

	}
};
