/*
 * Moves the chart forward by one day, week or month, according to chartDateModel, and rebuilds the
 * selector label, step details and walkGoal for the new period. Moving forward stops at the
 * present: if the shown period already reaches past now, the click returns without changing
 * anything. The label is the current-period string when the new period contains today; otherwise
 * it is a formatted date, a date range, or a month name from monthArray. Like the other chart
 * listeners, it does nothing while dataThread is alive and ends by starting a new reader thread.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import com.calrovia.dp.bean.MemberGoal;
import com.calrovia.dp.storage.TimeUtil;
import com.calrovia.tools.TimeTool;
import com.calrovia.ui.UITemporaryData;

import java.util.Calendar;
import java.util.Date;

class ChartNextPeriodListener implements View.OnClickListener {
	private final PedometerFragment fragment;
	
	ChartNextPeriodListener(PedometerFragment pedometerFragment) {
		fragment = pedometerFragment;
	}
	@Override
	public void onClick(View arg0) {
		if (!fragment.dataThread.isAlive()) {
			fragment.chartDialog.setVisibility(View.GONE);
			StringBuffer stringBuffer = new StringBuffer();
			switch (fragment.chartDateModel) {
			case 0:
				// A shown day that ends after now is today, so there is no later day to move to.
				if (TimeUtil.getLastSecondInDay(fragment.chartCalendar.getTimeInMillis()) > System
						.currentTimeMillis()) {
					return;
				}

				fragment.chartCalendar.add(Calendar.DAY_OF_YEAR, 1);
				// Comparing day starts tells whether the step has landed on today, which gets the
				// current-day label instead of a date.
				if (TimeUtil.getFirstSecondInDay(fragment.chartCalendar
						.getTimeInMillis()) == TimeUtil
						.getFirstSecondInDay(System.currentTimeMillis())) {
					// 今天

					stringBuffer.append(fragment.context.getResources().getString(
							2131165454));
				} else {
					// 某天
					stringBuffer.append(TimeTool.DateToString(new Date(
							fragment.chartCalendar.getTimeInMillis()),
							6, null));
				}
				// 更改数据
				fragment.currentStepInfo = fragment.basisLocalData
						.getDbStepInfoDetail(UITemporaryData.getMemberId(),
								TimeUtil.getFirstSecondInDay(fragment.chartCalendar
										.getTimeInMillis()),
								1);
				MemberGoal memberGoal = fragment.basisLocalData
						.getLastMemberGoalBeforTime(
								UITemporaryData.getMemberId(),
								TimeUtil.getLastSecondInDay(fragment.chartCalendar
										.getTimeInMillis()),
								1,
								1);
				// A stored goal above 0 is used as is; otherwise 10000 is used.
				if (memberGoal != null && memberGoal.goal > 0) {
					fragment.walkGoal = memberGoal.goal;
				} else {
					fragment.walkGoal = 10000;
				}
				fragment.setCircleData();
				break;
			case 1:
				// A week whose last second is still in the future is the current week, so moving
				// forward is refused.
				if (TimeUtil.getLastSecondInWeek(fragment.chartCalendar
						.getTimeInMillis()) > System.currentTimeMillis()) {
					return;
				}

				// 更改数据
				fragment.chartCalendar.add(Calendar.DAY_OF_WEEK, 7);
				// Adding 7 to DAY_OF_WEEK moves the date forward a whole week on the same weekday,
				// so the begin and end dates below belong to the next week.
				String weekTimeBegin1 = TimeTool
						.DateToString(new Date(TimeUtil
								.getFirstSecondInWeek(fragment.chartCalendar
										.getTimeInMillis())),
								6, null);
				String weekTimeEnd1 = TimeTool
						.DateToString(new Date(TimeUtil
								.getLastSecondInWeek(fragment.chartCalendar
										.getTimeInMillis())),
								6, null);
				if (TimeUtil.getFirstSecondInWeek(fragment.chartCalendar
						.getTimeInMillis()) == TimeUtil
						.getFirstSecondInWeek(System.currentTimeMillis())) {
					// 当周
					stringBuffer
							.append(fragment.context.getResources().getString(
									2131165455));
				} else {
					// 某周
					stringBuffer.append(weekTimeBegin1);
					stringBuffer.append(" - ");
					stringBuffer.append(weekTimeEnd1);
				}

				fragment.currentStepInfo = fragment.basisLocalData
						.getDbStepInfoDetail(UITemporaryData.getMemberId(),
								TimeUtil.getFirstSecondInWeek(fragment.chartCalendar
										.getTimeInMillis()),
								2);
				// Here the lookup uses the week's last second and a final argument of 2. Its goal
				// is taken as the whole-week goal without scaling, and 70000 is used when it is
				// missing or not above 0.
				MemberGoal memberGoal1 = fragment.basisLocalData
						.getLastMemberGoalBeforTime(
								UITemporaryData.getMemberId(),
								TimeUtil.getLastSecondInWeek(fragment.chartCalendar
										.getTimeInMillis()),
								1,
								2);
				if (memberGoal1 != null && memberGoal1.goal > 0) {
					fragment.walkGoal = memberGoal1.goal;
				} else {
					fragment.walkGoal = 70000;
				}
				fragment.setCircleData();

				// Only the week branch also writes its label into main_circleDate.
				fragment.main_circleDate.setText(stringBuffer);
				break;
			case 2:

				// Month and year are both compared, so the same month in an earlier year can still
				// move forward, while the current month blocks the step.
				if ((fragment.chartCalendar.get(Calendar.MONTH) == Calendar.getInstance()
						.get(Calendar.MONTH))
						&& (fragment.chartCalendar.get(Calendar.YEAR) == Calendar.getInstance()
								.get(Calendar.YEAR))) {
					return;
				}

				// 更改图表数据
				fragment.chartCalendar.add(Calendar.MONTH, 1);
				// Calendar.add already clamps the day: for example, January 31 plus one month
				// gives the last day of February. Pinning to the 1st then makes the goal lookup
				// below use the first day of the new month.
				fragment.chartCalendar.set(Calendar.DAY_OF_MONTH, 1);
				// If the new month matches today's month and year, it gets the current-month
				// label. Otherwise monthArray is indexed by the 0-based Calendar.MONTH (0 for
				// January), so it needs twelve entries.
				if ((fragment.chartCalendar.get(Calendar.MONTH) == Calendar.getInstance()
						.get(Calendar.MONTH))
						&& (fragment.chartCalendar.get(Calendar.YEAR) == Calendar.getInstance()
								.get(Calendar.YEAR))) {
					// 当月
					stringBuffer.append(fragment.context.getResources().getString(
							2131165456));
				} else {
					// 某月
					stringBuffer
							.append(fragment.monthArray[fragment.chartCalendar
									.get(Calendar.MONTH)]);
				}
				// 更改数据
				fragment.currentStepInfo = fragment.basisLocalData
						.getDbStepInfoDetail(UITemporaryData.getMemberId(),
								TimeUtil.getFirstSecondInMonth(fragment.chartCalendar
										.getTimeInMillis()),
								3);
				MemberGoal memberGoal2 = fragment.basisLocalData
						.getLastMemberGoalBeforTime(
								UITemporaryData.getMemberId(),
								TimeUtil.getLastSecondInDay(fragment.chartCalendar
										.getTimeInMillis()),
								1,
								1);
				// The monthly goal is the daily goal times the days in the new month. For example,
				// 31 days × 10000 gives 310000 when no goal is stored.
				int maxDay1 = fragment.chartCalendar
						.getActualMaximum(Calendar.DAY_OF_MONTH);
				if (memberGoal2 != null && memberGoal2.goal > 0) {
					fragment.walkGoal = memberGoal2.goal * maxDay1;
				} else {
					fragment.walkGoal = 10000 * maxDay1;
				}

				fragment.setCircleData();
				break;
			}
			// This is set after every branch; the early returns above leave the previous label in
			// place.
			fragment.chartDateSelector.setText(stringBuffer);
			// The chart itself is redrawn by a fresh thread running readDataThread, and only when
			// no earlier load is still running.
			if (!fragment.dataThread.isAlive()) {
				fragment.dataThread = new Thread(fragment.readDataThread);
				fragment.dataThread.start();
			}
		}
	}
}
