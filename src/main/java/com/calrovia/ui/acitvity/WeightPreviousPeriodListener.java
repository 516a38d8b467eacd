package com.calrovia.ui.acitvity;

import android.view.View;

import com.calrovia.dp.storage.TimeUtil;
import com.calrovia.tools.TimeTool;

import java.util.Calendar;
import java.util.Date;

/**
 * Moves the weight chart back one week, month or year, depending on chartDateModel, with no
 * earliest limit. It then labels the selector with the new period, redraws the chart and starts a
 * new read on dataThread.
 */
class WeightPreviousPeriodListener implements View.OnClickListener {
	final WeightFragment fragment;
	WeightPreviousPeriodListener(WeightFragment fragment) {this.fragment = fragment;}
	public void onClick(View v) {
		// A click while a read thread is still alive is ignored, leaving chartCalendar and the
		// chart unchanged.
		if (fragment.dataThread.isAlive()) {
			return;
		}

		if (fragment.chartDialog.isShown()) {
			fragment.chartDialog.setVisibility(View.GONE);
		}

		StringBuffer sb = new StringBuffer();

		switch (fragment.chartDateModel) {
		case 0:			
			// Stepping back 7 days keeps the weekday, so the computed week start and end are those
			// of the previous week, shown as "start - end".
			fragment.chartCalendar.add(Calendar.DAY_OF_YEAR, -7);

			String startTime = TimeTool.DateToString(new Date(
					TimeUtil.getFirstSecondInWeek(fragment.chartCalendar
							.getTimeInMillis())), 6, null);
			String endTime = TimeTool.DateToString(new Date(
					TimeUtil.getLastSecondInWeek(fragment.chartCalendar
							.getTimeInMillis())), 6, null);

			sb.append(startTime);
			sb.append(" - ");
			sb.append(endTime);	
			fragment.setChartToWeek();
			break;
		case 1:
			// The month is stepped back first and the day then set to 1; e.g. Mar 31 becomes Feb
			// 28 or 29, then Feb 1, labelled with monthArray's name for that month.
			fragment.chartCalendar.add(Calendar.MONTH, -1);
			fragment.chartCalendar.set(Calendar.DATE, 1);
			sb.append(fragment.monthArray[fragment.chartCalendar.get(Calendar.MONTH)]);			
			fragment.setChartToMonth();
			break;
		case 2:
			// Year mode moves to January 1 of the previous year and labels the selector with that
			// year number.
			fragment.chartCalendar.add(Calendar.YEAR, -1);
			fragment.chartCalendar.set(Calendar.MONTH, 0);
			fragment.chartCalendar.set(Calendar.DATE, 1);
			sb.append(fragment.chartCalendar.get(Calendar.YEAR));		
			fragment.setChartToYear();
			break;
		// For an unknown mode nothing moves and sb stays empty, so the selector text is cleared
		// but a read is still started.
		default:
			break;
		}

		fragment.chartDateSelector.setText(sb.toString());

		if (!fragment.dataThread.isAlive()) {
			// 开始读取数据
			fragment.dataThread = new Thread(fragment.readDataThread);
			fragment.dataThread.start();
		}

	}
};
