/*
 * Cycles the pedometer chart from day to week to month and back to day on each click, with the
 * fragment's chartDateModel holding the mode (0 day, 1 week, 2 month). Each click resets
 * chartCalendar to now, then loads the step details for the period that contains it. It also sets
 * walkGoal from the member's latest goal, scaled to the period's length. Clicks are ignored while
 * the fragment's dataThread is alive. After a switch, the top circle is refreshed and a new thread
 * running readDataThread is started to redraw the chart.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import com.calrovia.dp.bean.MemberGoal;
import com.calrovia.dp.storage.TimeUtil;
import com.calrovia.ui.UITemporaryData;

import java.util.Calendar;

class ChartModeClickListener implements View.OnClickListener {
	private final PedometerFragment fragment;
	
	ChartModeClickListener(PedometerFragment pedometerFragment) {
		fragment = pedometerFragment;
	}
	@Override
	public void onClick(View arg0) {
		// The whole switch is skipped while an earlier load is still running, so clicks during a
		// redraw are dropped rather than queued.
		if (!fragment.dataThread.isAlive()) {
			fragment.chartDialog.setVisibility(View.GONE);
			// Resetting to now means a mode change always shows the current period and discards
			// any stepping done with the previous and next listeners.
			fragment.chartCalendar = Calendar.getInstance();
			// Week fields of chartCalendar count from Sunday; ChartTouchListener later sets
			// DAY_OF_WEEK on this same calendar, so the tapped weekday stays within the
			// Sunday-based week.
			fragment.chartCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
			switch (fragment.chartDateModel) {
			case 0:

				// 更改图表模式为周模式
				fragment.chartDateModel = 1;

				// 更改图表标题
				fragment.chartDateSelector.setText(2131165455);

				// 更改数据
				fragment.currentStepInfo = fragment.basisLocalData
						.getDbStepInfoDetail(UITemporaryData.getMemberId(),
								TimeUtil.getFirstSecondInWeek(fragment.chartCalendar
										.getTimeInMillis()),
								2);
				// Every branch looks up the goal with the last second of today and the arguments
				// 1, 1, then scales that daily goal to the chosen period.
				MemberGoal memberGoal = fragment.basisLocalData
						.getLastMemberGoalBeforTime(
								UITemporaryData.getMemberId(),
								TimeUtil.getLastSecondInDay(fragment.chartCalendar
										.getTimeInMillis()),
								1,
								1);
				// The daily goal is turned into a weekly one. For example, a goal of 8000 gives
				// 56000. A missing goal, or one of 0 or less, falls back to 70000 (7 × 10000).
				if (memberGoal != null && memberGoal.goal > 0) {
					fragment.walkGoal = memberGoal.goal * 7;
				} else {
					fragment.walkGoal = 70000;
				}
				break;
			case 1:

				// 更改图表模式为月模式
				fragment.chartDateModel = 2;

				// 更改图表标题
				fragment.chartDateSelector.setText(2131165456);

				// 更改数据
				fragment.currentStepInfo = fragment.basisLocalData
						.getDbStepInfoDetail(UITemporaryData.getMemberId(),
								TimeUtil.getFirstSecondInMonth(fragment.chartCalendar
										.getTimeInMillis()),
								3);
				memberGoal = fragment.basisLocalData
						.getLastMemberGoalBeforTime(
								UITemporaryData.getMemberId(),
								TimeUtil.getLastSecondInDay(fragment.chartCalendar
										.getTimeInMillis()),
								1,
								1);
				// The month goal is the daily goal times the number of days in the current month.
				// For example, 10000 × 30 = 300000 for a 30-day month, or 10000 × 29 in a
				// leap-year February.
				int maxDay = fragment.chartCalendar
						.getActualMaximum(Calendar.DAY_OF_MONTH);
				if (memberGoal != null && memberGoal.goal > 0) {
					fragment.walkGoal = memberGoal.goal * maxDay;
				} else {
					fragment.walkGoal = 10000 * maxDay;
				}

				break;
			// Month mode wraps back to day mode; the default branch repeats this, so any
			// unexpected model value also lands on day mode.
			case 2:

				// 更改图表模式为日模式
				fragment.chartDateModel = 0;

				// 更改图表标题
				fragment.chartDateSelector.setText(2131165454);

				// 更改数据
				fragment.currentStepInfo = fragment.basisLocalData
						.getDbStepInfoDetail(UITemporaryData.getMemberId(),
								TimeUtil.getFirstSecondInDay(fragment.chartCalendar
										.getTimeInMillis()),
								1);
				memberGoal = fragment.basisLocalData
						.getLastMemberGoalBeforTime(
								UITemporaryData.getMemberId(),
								TimeUtil.getLastSecondInDay(fragment.chartCalendar
										.getTimeInMillis()),
								1,
								1);
				if (memberGoal != null && memberGoal.goal > 0) {
					fragment.walkGoal = memberGoal.goal;
				} else {
					fragment.walkGoal = 10000;
				}
				break;
			default:
				// 更改图表模式为日模式
				fragment.chartDateModel = 0;

				// 更改图表标题
				fragment.chartDateSelector.setText(2131165454);

				// 更改数据
				fragment.currentStepInfo = fragment.basisLocalData
						.getDbStepInfoDetail(UITemporaryData.getMemberId(),
								TimeUtil.getFirstSecondInDay(fragment.chartCalendar
										.getTimeInMillis()),
								1);
				memberGoal = fragment.basisLocalData
						.getLastMemberGoalBeforTime(
								UITemporaryData.getMemberId(),
								TimeUtil.getLastSecondInDay(fragment.chartCalendar
										.getTimeInMillis()),
								1,
								1);
				if (memberGoal != null && memberGoal.goal > 0) {
					fragment.walkGoal = memberGoal.goal;
				} else {
					fragment.walkGoal = 10000;
				}
				break;
			}
			// The thread is checked again so that only one reader thread runs. setCircleData goes
			// first so the circle shows the new walkGoal and currentStepInfo before the chart
			// reload begins.
			if (!fragment.dataThread.isAlive()) {
				// 更改上部圆圈中的数据
				fragment.setCircleData();
				fragment.dataThread = new Thread(fragment.readDataThread);
				fragment.dataThread.start();
			}
		}
	}
}
