/*
 * Handles a click on the fragment's date-range selector, cycling the range between week, month and
 * year and reloading the data. A click is ignored while a load thread is still running. Otherwise
 * it hides the chart popup, resets chartCalendar to now, sets the next mode and its label, and
 * starts a new load.
 */
package com.calrovia.ui.acitvity;

import android.view.View;
import android.view.View.OnClickListener;

import java.util.Calendar;

class ChartDateSwitchListener implements OnClickListener {
	
	final BPFragment fragment;
	
	ChartDateSwitchListener(BPFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		if (fragment.dataThread.isAlive())
			return;

		if (fragment.chartDialog.isShown())
			fragment.chartDialog.setVisibility(View.GONE);

		fragment.chartCalendar = Calendar.getInstance();

		// cycles week (0) -> month (1) -> year (2) -> week
		switch (fragment.chartDateModel) {
		case 0:
			fragment.chartDateModel = 1;
			fragment.chartDateSelector.setText(R.string.current_month);
			break;
		case 1:
			fragment.chartDateModel = 2;
			fragment.chartDateSelector.setText(R.string.current_year);
			break;
		case 2:
			fragment.chartDateModel = 0;
			fragment.chartDateSelector.setText(R.string.current_week);
			break;
		default:
			fragment.chartDateModel = 0;
			fragment.chartDateSelector.setText(R.string.chart_show_by_month);
			break;
		}

		if (!fragment.dataThread.isAlive()) {
			// A finished Thread cannot be started again, so each reload wraps readDataThread in a
			// new Thread object.
			fragment.dataThread = new Thread(fragment.readDataThread);
			fragment.dataThread.start();
		}
	}

}
