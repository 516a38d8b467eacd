package com.calrovia.ui.acitvity;

import android.view.View;

import com.calrovia.dp.storage.TimeUtil;
import com.calrovia.tools.TimeTool;

import java.util.Calendar;
import java.util.Date;

/**
 * Moves the weight chart forward one week, month or year, based on chartDateModel, but never past
 * the period that holds today. After a move it relabels fragment.chartDateSelector and redraws the
 * chart. It then starts a new read on fragment.dataThread. A blocked move returns early, so the
 * label, chart and data stay as they were.
 */
class WeightNextPeriodListener implements View.OnClickListener {
	final WeightFragment fragment;
	WeightNextPeriodListener(WeightFragment fragment) {this.fragment = fragment;}
	public void onClick(View v) {
		// Clicks are ignored while the previous read thread is alive, so chartCalendar is not
		// changed under it.
		if (fragment.dataThread.isAlive()) {
			return;
		}

		if (fragment.chartDialog.isShown()) {
			fragment.chartDialog.setVisibility(View.GONE);
		}

		StringBuffer sb = new StringBuffer();

		switch (fragment.chartDateModel) {
			case 0:

				long temp = TimeUtil.getLastSecondInWeek(fragment.chartCalendar
						.getTimeInMillis()) ;
				// If the shown week ends after now, it is the current week (or later), so there is
				// no next week to show.
				if (temp > System.currentTimeMillis()) {
					return;
				} else {
					// Adding 7 days keeps the calendar's weekday, so the first and last seconds
					// computed next belong to the following week.
					fragment.chartCalendar.add(Calendar.DAY_OF_WEEK, 7);

					String startTime = TimeTool.DateToString(
							new Date(TimeUtil.getFirstSecondInWeek(fragment.chartCalendar
									.getTimeInMillis())),
							6, null);
					String endTime = TimeTool.DateToString(
							new Date(TimeUtil.getLastSecondInWeek(fragment.chartCalendar
									.getTimeInMillis())),
							6, null);

					long tmpTime = TimeUtil.getFirstSecondInWeek(fragment.chartCalendar
									.getTimeInMillis());
					long tmpTime2 = TimeUtil.getFirstSecondInWeek(System
							.currentTimeMillis());

					// When the new week is the current one, the selector shows the chart_week
					// string instead of a "start - end" date range.
					if (tmpTime == tmpTime2) {
						sb.append(fragment.context.getResources().getString( R.string.chart_week));
					} else {
						sb.append(startTime);
						sb.append(" - ");
						sb.append(endTime);
					}
				}
				
				fragment.setChartToWeek();
				break;
			case 1:

				// Month mode stops at the current month; both month and year must match, so the
				// same month in an earlier year can still move on.
				if (fragment.chartCalendar.get(Calendar.MONTH) == Calendar
						.getInstance().get(Calendar.MONTH)
						&& fragment.chartCalendar.get(Calendar.YEAR) == Calendar
								.getInstance().get(Calendar.YEAR)) {
					return;
				} else {
					fragment.chartCalendar.add(Calendar.MONTH, 1);
					// The day is set to 1 after the add, so the calendar always sits on the first
					// of the month; e.g. Jan 31 plus one month gives Feb 28 or 29, then Feb 1.
					fragment.chartCalendar.set(Calendar.DATE, 1);
					if (fragment.chartCalendar.get(Calendar.MONTH) == Calendar
							.getInstance().get(Calendar.MONTH)
							&& fragment.chartCalendar.get(Calendar.YEAR) == Calendar
							.getInstance().get(Calendar.YEAR)) {
						sb.append(fragment.context.getResources().getString( R.string.chart_month));
					} else {
						sb.append(fragment.monthArray[fragment.chartCalendar.get(Calendar.MONTH)]);
					}
				}
			
				fragment.setChartToMonth();
				break;
			case 2:

				// Year mode stops at the current year; otherwise the calendar moves to January 1
				// of the next year, labelled chart_year if that is this year.
				if (fragment.chartCalendar.get(Calendar.YEAR) == Calendar
						.getInstance().get(Calendar.YEAR)) {
					return;
				} else {
					fragment.chartCalendar.add(Calendar.YEAR, 1);
					fragment.chartCalendar.set(Calendar.MONTH, 0);
					fragment.chartCalendar.set(Calendar.DATE, 1);

					if (fragment.chartCalendar.get(Calendar.YEAR) == Calendar
							.getInstance().get(Calendar.YEAR)) {
						sb.append(fragment.context.getResources().getString( R.string.chart_year));
					} else {
						sb.append(fragment.chartCalendar.get(Calendar.YEAR));
					}
				}
				
				fragment.setChartToYear();
				break;
		}

		// If chartDateModel is not 0, 1 or 2, no case runs and the selector text is cleared to an
		// empty string.
		fragment.chartDateSelector.setText(sb.toString());

		// A fresh thread runs readDataThread to load data for the new period; a finished Thread
		// object cannot be restarted.
		if (!fragment.dataThread.isAlive()) {
			// 开始读取数据
			fragment.dataThread = new Thread(fragment.readDataThread);
			fragment.dataThread.start();
		}

	}
};
