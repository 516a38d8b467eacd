/*
 * Moves the chart back by one day, week or month, according to chartDateModel, and reloads the
 * step details, walkGoal and selector label for that period. There is no lower bound on how far
 * back it can go. The label is always a concrete date, week range or month name, because a step
 * back leaves the current period. Clicks are ignored while dataThread is alive, and each accepted
 * click ends by starting a new reader thread.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import com.calrovia.dp.bean.MemberGoal;
import com.calrovia.dp.storage.TimeUtil;
import com.calrovia.tools.TimeTool;
import com.calrovia.ui.UITemporaryData;

import java.util.Calendar;
import java.util.Date;

class ChartPreviousPeriodListener implements android.view.View.OnClickListener {
	private final PedometerFragment fragment;
	
	ChartPreviousPeriodListener(PedometerFragment pedometerFragment) {
		fragment = pedometerFragment;
	}
	@Override
	public void onClick(View arg0) {
		if (!fragment.dataThread.isAlive()) {
			fragment.chartDialog.setVisibility(View.GONE);
			StringBuffer stringBuffer = new StringBuffer();
			switch (fragment.chartDateModel) {
			case 0:

				// Calendar.add handles month and year rollover; for example, January 1 becomes
				// December 31 of the previous year.
				fragment.chartCalendar.add(Calendar.DAY_OF_YEAR, -1);

				// 某天

				stringBuffer
						.append(TimeTool.DateToString(new Date(
								fragment.chartCalendar.getTimeInMillis()),
								6, null));
				// 更改数据
				fragment.currentStepInfo = fragment.basisLocalData
						.getDbStepInfoDetail(UITemporaryData.getMemberId(),
								TimeUtil.getFirstSecondInDay(fragment.chartCalendar
										.getTimeInMillis()),
								1);
				// The day's goal comes from the lookup at the day's last second; it falls back to
				// 10000 when missing or not above 0.
				MemberGoal memberGoal1 = fragment.basisLocalData
						.getLastMemberGoalBeforTime(
								UITemporaryData.getMemberId(),
								TimeUtil.getLastSecondInDay(fragment.chartCalendar
										.getTimeInMillis()),
								1,
								1);
				if (memberGoal1 != null && memberGoal1.goal > 0) {
					fragment.walkGoal = memberGoal1.goal;
				} else {
					fragment.walkGoal = 10000;
				}
				fragment.setCircleData();
				break;
			case 1:
				// 更改数据
				fragment.chartCalendar.add(Calendar.DAY_OF_YEAR, -7);

				// 某周
				String weekTimeBegin = TimeTool.DateToString(new Date(
						TimeUtil.getFirstSecondInWeek(fragment.chartCalendar
								.getTimeInMillis())),
						6, null);
				String weekTimeEnd = TimeTool.DateToString(new Date(
						TimeUtil.getLastSecondInWeek(fragment.chartCalendar
								.getTimeInMillis())),
						6, null);
				stringBuffer.append(weekTimeBegin);
				stringBuffer.append(" - ");
				stringBuffer.append(weekTimeEnd);

				fragment.currentStepInfo = fragment.basisLocalData
						.getDbStepInfoDetail(UITemporaryData.getMemberId(),
								TimeUtil.getFirstSecondInWeek(fragment.chartCalendar
										.getTimeInMillis()),
								2);
				// Week mode queries with the week's last second and a final argument of 2. The
				// result is used as the whole-week goal, with 70000 when it is missing or not
				// above 0.
				MemberGoal memberGoal = fragment.basisLocalData
						.getLastMemberGoalBeforTime(
								UITemporaryData.getMemberId(),
								TimeUtil.getLastSecondInWeek(fragment.chartCalendar
										.getTimeInMillis()),
								1,
								2);
				if (memberGoal != null && memberGoal.goal > 0) {
					fragment.walkGoal = memberGoal.goal;
				} else {
					fragment.walkGoal = 70000;
				}
				fragment.setCircleData();
				// Only the week branch also copies its label into main_circleDate.
				fragment.main_circleDate.setText(stringBuffer);
				break;
			case 2:

				// 更改图表数据
				fragment.chartCalendar.add(Calendar.MONTH, -1);
				// add(MONTH, -1) clamps the day, so March 31 becomes the last day of February.
				// Setting the 1st then makes the month-start and goal lookups refer to the new
				// month.
				fragment.chartCalendar.set(Calendar.DAY_OF_MONTH, 1);
				// Calendar.MONTH is 0-based, so January reads monthArray[0].
				stringBuffer.append(fragment.monthArray[fragment.chartCalendar
						.get(Calendar.MONTH)]);
				// 更改数据
				fragment.currentStepInfo = fragment.basisLocalData
						.getDbStepInfoDetail(UITemporaryData.getMemberId(),
								TimeUtil.getFirstSecondInMonth(fragment.chartCalendar
										.getTimeInMillis()),
								3);
				MemberGoal memberGoal3 = fragment.basisLocalData
						.getLastMemberGoalBeforTime(
								UITemporaryData.getMemberId(),
								TimeUtil.getLastSecondInDay(fragment.chartCalendar
										.getTimeInMillis()),
								1,
								1);
				// The daily goal is scaled by the days in the month. For example, 30 × 10000 =
				// 300000 with no stored goal.
				int maxDay1 = fragment.chartCalendar
						.getActualMaximum(Calendar.DAY_OF_MONTH);
				if (memberGoal3 != null && memberGoal3.goal > 0) {
					fragment.walkGoal = memberGoal3.goal * maxDay1;
				} else {
					fragment.walkGoal = 10000 * maxDay1;
				}
				fragment.setCircleData();
				break;
			}
			// The label is applied after the switch; the month branch uses it only here, not in
			// main_circleDate.
			fragment.chartDateSelector.setText(stringBuffer);
			if (!fragment.dataThread.isAlive()) {
				fragment.dataThread = new Thread(fragment.readDataThread);
				fragment.dataThread.start();
			}
		}
	}
}
