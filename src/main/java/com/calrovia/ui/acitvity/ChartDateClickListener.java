/*
 * Moves BPFragment's chart forward by one period, a week, month or year for chartDateModel 0, 1 or
 * 2, unless it already shows the current period. It then relabels the date selector and starts a
 * fresh data-loading thread. Clicks are ignored while dataThread is still alive, so reloads never
 * overlap.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import com.calrovia.dp.storage.TimeUtil;
import com.calrovia.tools.TimeTool;

import java.util.Calendar;
import java.util.Date;

class ChartDateClickListener implements android.view.View.OnClickListener {
	final BPFragment fragment;

	ChartDateClickListener(BPFragment bpfragment) {
		fragment = bpfragment;
	
	}

	@Override
	public void onClick(View v) {
		if (!fragment.dataThread.isAlive()) {
			if (fragment.chartDialog.isShown()) {
				fragment.chartDialog.setVisibility(View.GONE);
			}
			StringBuffer tag = new StringBuffer();
			switch (fragment.chartDateModel) {
				case 0:
					// If the chart week's last second is still ahead of now, the chart already
					// shows the current week and nothing advances.
					long lastTime = TimeUtil.getLastSecondInWeek(fragment.chartCalendar.getTimeInMillis());
					long currentTime = System.currentTimeMillis();
					if (lastTime > currentTime) {
						return;
					}
					fragment.chartCalendar.add(Calendar.DAY_OF_WEEK, 7);
					String startWeek = TimeTool.DateToString(new Date(TimeUtil.getFirstSecondInWeek(fragment.chartCalendar.getTimeInMillis())), 6, null);
					String endWeek = TimeTool
							.DateToString(new Date(TimeUtil.getLastSecondInWeek(fragment.chartCalendar.getTimeInMillis())), 6, null);
					// The label reads current_week when the new week starts at the same second as
					// the week containing now; otherwise it shows the week's start and end dates.
					if (TimeUtil.getFirstSecondInWeek(fragment.chartCalendar.getTimeInMillis()) == TimeUtil
							.getFirstSecondInWeek(System.currentTimeMillis())) {
						tag.append(fragment.context.getResources().getString(R.string.current_week));
					} else {
						tag.append(startWeek);
						tag.append(" - ");
						tag.append(endWeek);
					}
					
	
					break;
				case 1:
					// The chart already shows this month and year, so there is no later month to
					// show.
					if (fragment.chartCalendar.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH) && fragment.chartCalendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
						return;
					}
					fragment.chartCalendar.add(Calendar.MONTH, 1);
					// Pinning the day to the 1st anchors the chart at the month's start; from a
					// December chart the add rolls into January of the next year.
					fragment.chartCalendar.set(Calendar.DAY_OF_MONTH, 1);
					if (fragment.chartCalendar.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH) && fragment.chartCalendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
						tag.append(fragment.context.getResources().getString(R.string.current_month));
					} else {
						tag.append(fragment.monthArray[fragment.chartCalendar.get(Calendar.MONTH)]);
					}
					
	
					break;
				case 2:
					int maxYare = Calendar.getInstance().get(Calendar.YEAR);
					// A past year steps forward to January 1st of the next year; the current year
					// is the upper bound and returns unchanged.
					if (fragment.chartCalendar.get(Calendar.YEAR) != maxYare) {
						fragment.chartCalendar.add(Calendar.YEAR, 1);
						fragment.chartCalendar.set(Calendar.MONTH, 0);
						fragment.chartCalendar.set(Calendar.DAY_OF_MONTH, 1);
						if (fragment.chartCalendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
							tag.append(fragment.context.getResources().getString(R.string.current_year));
						}else{
							tag.append(fragment.chartCalendar.get(Calendar.YEAR));
						}
					}
					else {
						return;
					}
					
					break;
			}
			// A chartDateModel outside 0 to 2 leaves tag empty, so the selector is cleared and
			// data is still reloaded.
			fragment.chartDateSelector.setText(tag.toString());
			if (!fragment.dataThread.isAlive()) {
				fragment.dataThread = new Thread(fragment.readDataThread);
				fragment.dataThread.start();
			}
		}
	}

}
