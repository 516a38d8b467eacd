/*
 * Handles taps on the pedometer chart. On finger-up, the touch point is mapped to a chart point,
 * and a hit on series 1 is handled according to chartDateModel. In day mode, chartDialog gets four
 * lines built from pedometerList's step, distance, exercise-time and calorie values for the tapped
 * entry, and is shown at that point's screen position. In week and month mode, chartCalendar moves
 * to the tapped day, that day's details and goal are loaded into the circle, and shallowSeries is
 * rebuilt to mark the tapped bar. A tap on nothing hides the dialog and clears shallowSeries. All
 * taps are ignored while dataThread is alive.
 */
package com.calrovia.ui.acitvity;

import android.view.MotionEvent;
import android.view.View;

import com.calrovia.dp.bean.MemberGoal;
import com.calrovia.dp.storage.TimeUtil;
import com.calrovia.tools.UtitConversionUtil;
import com.calrovia.ui.UITemporaryData;

import java.math.BigDecimal;
import java.util.Calendar;

class ChartTouchListener implements View.OnTouchListener {
	private final PedometerFragment fragment;
	
	ChartTouchListener(PedometerFragment pedometerFragment) {
		fragment = pedometerFragment;
	}
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
		} else if (arg1.getAction() == MotionEvent.ACTION_UP) {
			if (!fragment.dataThread.isAlive()) {
				org.achartengine.model.Point clickPoint = new org.achartengine.model.Point(
						arg1.getX(), arg1.getY());
				org.achartengine.model.SeriesSelection seriesSelection = fragment.chart
						.getSeriesAndPointForScreenCoordinate(clickPoint);
				// A miss, or a hit on any series other than index 1, goes to the else branch and
				// clears the current selection.
				if ((seriesSelection != null)
						&& (seriesSelection.getSeriesIndex() == 1)) {
					switch (fragment.chartDateModel) {
					case 0:
						// xy keeps the hit's data coordinates; toScreenPoint later turns them into
						// screen pixels to place the dialog.
						double[] xy = new double[2];
						xy[0] = seriesSelection.getXValue();
						xy[1] = seriesSelection.getValue();

						// The x value, truncated to int, is the position used for every
						// pedometerList lookup below.
						int index = (int) seriesSelection.getXValue();
						String chartDetail1 = fragment.context.getResources().getString(
								2131165375)
								+ ":"
								+ fragment.pedometerList.getOneStepInfo(index);

						String chartDetailDistance1 = fragment.context
								.getResources().getString(
										2131165381)
								+ ":"
								+ ((int) fragment.pedometerList
										.getOneDistanceInfo(index))
								+ "m";

						// When the account's distanceUnit is "mile", the distance line is rebuilt.
						// Metres are divided by 1000 to give kilometres before conversion, with 2
						// passed as the scale; for example, 1609 m goes in as 1.609.
						if ("mile".equals(fragment.basisLocalData.getAccount().distanceUnit)) {
							double mile = UtitConversionUtil
									.unitConversionKM2MILE(
											fragment.pedometerList
													.getOneDistanceInfo(index) / 1000.0,
											2);
							chartDetailDistance1 = fragment.context
									.getResources().getString(
											2131165381)
									+ ":" + mile + "mile";
						}
						String chartDetailExercisetime1 = fragment.context
								.getResources().getString(
										2131165382)
								+ ":"
								+ ((int) fragment.pedometerList
										.getOneExerciseTimeInfo(index))
								+ "min";

						// Calories are rounded half-up to two decimals through BigDecimal; for
						// example, 12.346 becomes 12.35.
						double calories = new BigDecimal(
								fragment.pedometerList
										.getOneCaloriesInfo(index)).setScale(2,
								BigDecimal.ROUND_HALF_UP).doubleValue();
						String chartDetailCalories1 = fragment.context
								.getResources().getString(2131165401)
								+ ":" + calories;
						// The four lines are handed to the dialog in this fixed order: steps,
						// distance, exercise time, calories.
						String[] date = new String[4];
						date[0] = chartDetail1;
						date[1] = chartDetailDistance1;
						date[2] = chartDetailExercisetime1;
						date[3] = chartDetailCalories1;
						fragment.chartDialog.setStringList(date);
						double[] posi = fragment.chart.toScreenPoint(xy);
						fragment.chartDialog.showDialog(posi);
						break;
					case 1:
						// In week mode, x is used as Calendar's day of week (1 = Sunday up to 7 =
						// Saturday). This moves chartCalendar to that day within its Sunday-based
						// week.
						fragment.chartCalendar.set(Calendar.DAY_OF_WEEK,
								(int) seriesSelection.getXValue());
						// 更改数据
						fragment.currentStepInfo = fragment.basisLocalData
								.getDbStepInfoDetail(
										UITemporaryData.getMemberId(),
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
						if (memberGoal != null && memberGoal.goal > 0) {
							fragment.walkGoal = memberGoal.goal;
						} else {
							fragment.walkGoal = 10000;
						}
						// One point is added per targetSeries item at x = i + 1. The tapped x gets
						// 0 and every other x gets the y-axis maximum. For example, tapping x = 3
						// of 7 gives 0 at 3 and the maximum at 1, 2 and 4 to 7.
						fragment.shallowSeries.clear();
						for (int i = 0; i < fragment.targetSeries.getItemCount(); i++) {
							if (i + 1 == seriesSelection.getXValue()) {
								fragment.shallowSeries.add(
										i + 1,
										0.0);
								continue;
							}
							fragment.shallowSeries.add(
									i + 1,
									fragment.renderer
											.getYAxisMax());
						}
						fragment.chartView.repaint();
						// Only the circle and shallowSeries change; the chart data itself is not
						// reloaded, so no reader thread is started.
						fragment.setCircleData();
						break;
					case 2:
						// In month mode, x is the day of the month, so chartCalendar moves to that
						// date in the shown month.
						fragment.chartCalendar.set(Calendar.DAY_OF_MONTH,
								(int) seriesSelection.getXValue());
						fragment.currentStepInfo = fragment.basisLocalData
								.getDbStepInfoDetail(
										UITemporaryData.getMemberId(),
										TimeUtil.getFirstSecondInDay(fragment.chartCalendar
												.getTimeInMillis()),
										1);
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
						// The tapped day is marked the same way as in week mode, with one point
						// per day of the shown month.
						fragment.shallowSeries.clear();
						for (int i = 0; i < fragment.targetSeries.getItemCount(); i++) {
							if (i + 1 == seriesSelection.getXValue()) {
								fragment.shallowSeries.add(
										i + 1,
										0.0);
								continue;
							}
							fragment.shallowSeries.add(
									i + 1,
									fragment.renderer
											.getYAxisMax());
						}
						fragment.chartView.repaint();
						fragment.setCircleData();
						break;
					}
				} else {
					fragment.chartDialog.setVisibility(View.GONE);
					fragment.shallowSeries.clear();
					fragment.chartView.repaint();
				}
			}
		}
		// Returning true for every event, including ACTION_DOWN, keeps the rest of the gesture,
		// such as ACTION_UP, coming to this listener.
		return true;
	}
}
