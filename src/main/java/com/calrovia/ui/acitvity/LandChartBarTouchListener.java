/*
 * Handles touch UP on the landscape bar chart of sleep data. A pending pan snap-back or zoom
 * recentre resets the renderer's x window, repaints and clears its flag. Any other UP is a tap:
 * the touched bar's x becomes the start time of its day, week or month, the sleep record with that
 * marTime is looked up, and the record is shown in the popup. DOWN and MOVE do nothing. Returning
 * false lets the chart's own pan and zoom handling also receive the events.
 */
package com.calrovia.ui.acitvity;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.calrovia.dp.bean.DBSleepInfoDetail;
import com.calrovia.dp.storage.TimeUtil;

import java.util.Calendar;
import java.util.List;

class LandChartBarTouchListener implements OnTouchListener {
	
	final LandChartActivity activity;
	
	LandChartBarTouchListener(LandChartActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {

		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {

		} else if (event.getAction() == MotionEvent.ACTION_UP) {

			// rePaintForPan is only set when realPoint[0] lies outside [firstSeries.getMinX(),
			// firstSeries.getMaxX()]. The window is then rebuilt XAxisCount wide with the crossed
			// bound at its centre. For example, getMaxX() = 30 and XAxisCount = 10 gives 25 to 35.
			if (activity.rePaintForPan == true) {
				double startX = activity.realPoint[0];
				double endX;

				if (startX > activity.firstSeries.getMaxX()) {
					startX = activity.firstSeries.getMaxX() - activity.XAxisCount / 2;
					endX = activity.firstSeries.getMaxX() + activity.XAxisCount / 2;
					activity.renderer.setXAxisMin(startX);
					activity.renderer.setXAxisMax(endX);
				} else if (startX < activity.firstSeries.getMinX()) {
					startX = activity.firstSeries.getMinX() - activity.XAxisCount / 2;
					endX = activity.firstSeries.getMinX() + activity.XAxisCount / 2;
					activity.renderer.setXAxisMin(startX);
					activity.renderer.setXAxisMax(endX);
				}

				activity.chartView.repaint();
				activity.rePaintForPan = false;

			} else if (activity.rePaintForZoom == true) {
				// The zoom window is XAxisCount wide and starts half a width left of realPoint[0];
				// for example, realPoint[0] = 20 and XAxisCount = 10 give 15 to 25.
				double startX = activity.realPoint[0] - activity.XAxisCount / 2;
				double endX = startX + activity.XAxisCount;

				activity.renderer.setXAxisMin(startX);
				activity.renderer.setXAxisMax(endX);
				activity.chartView.repaint();
				activity.rePaintForZoom = false;

			} else {
				org.achartengine.model.Point point = new org.achartengine.model.Point(
						(float) event.getX(), (float) event.getY());
				org.achartengine.model.SeriesSelection currentXY = activity.barChart.getSeriesAndPointForScreenCoordinate(point);

				// A tap that hits no bar hides the popup and consumes the event by returning true.
				if (currentXY == null) {
					activity.chartDialog.setVisibility(View.GONE);
					return true;
				}

				double[] realPoint = { currentXY.getXValue(), currentXY.getValue() };

				// The lookup works on a copy, so setting a field here leaves
				// activity.chartCalendar unchanged.
				Calendar tempCalendar = Calendar.getInstance();
				tempCalendar.setTimeInMillis(activity.chartCalendar
						.getTimeInMillis());
				DBSleepInfoDetail sleepInfo = null;

				// 2 = day chart, 1 = week chart, 0 = month chart
				if (activity.chartDateModel == 2) {
					// In day mode the bar's x is the day of the year. That day's first second must
					// equal a record's marTime exactly, and the first match in dataList wins.
					tempCalendar.set(Calendar.DAY_OF_YEAR, (int) (currentXY
							.getXValue()));
					long realTime = TimeUtil.getFirstSecondInDay(tempCalendar
							.getTimeInMillis());

					for (DBSleepInfoDetail sleepInfoRef : (List<DBSleepInfoDetail>) activity.dataList) {
						if (realTime == sleepInfoRef.marTime) {
							sleepInfo = sleepInfoRef;
							break;
						}
					}
				} else if (activity.chartDateModel == 1) {
					// In week mode x is the week of the year, and the match is on the first second
					// of that week.
					tempCalendar.set(Calendar.WEEK_OF_YEAR, (int) (currentXY
							.getXValue()));
					tempCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
					long realTime = TimeUtil.getFirstSecondInWeek(tempCalendar
							.getTimeInMillis());

					for (DBSleepInfoDetail sleepInfoRef : (List<DBSleepInfoDetail>) activity.dataList) {
						if (realTime == sleepInfoRef.marTime) {
							sleepInfo = sleepInfoRef;
							break;
						}
					}
				} else if (activity.chartDateModel == 0) {
					// In month mode x is used as the zero-based Calendar.MONTH value, and the
					// match is on the first second of that month.
					tempCalendar.set(Calendar.MONTH, (int) (currentXY.getXValue()));
					long realTime = TimeUtil.getFirstSecondInMonth(tempCalendar
							.getTimeInMillis());

					for (DBSleepInfoDetail sleepInfoRef : (List<DBSleepInfoDetail>) activity.dataList) {
						if (realTime == sleepInfoRef.marTime) {
							sleepInfo = sleepInfoRef;
							break;
						}
					}
				}

				// With no matching record nothing is shown, and the popup keeps its current state.
				if (sleepInfo != null) {
					String deepTitle = activity.getResources().getString(
							R.string.sleep_deep_sleep)
							+ ":"
							+ sleepInfo.deepSleep
							+ activity.getResources().getString(
									R.string.min);

					String softTitle = activity.getResources().getString(
							R.string.sleep_soft_sleep)
							+ ":"
							+ sleepInfo.somnolence
							+ activity.getResources().getString(
									R.string.min);

					String wakeTitle = activity.getResources().getString(
							R.string.sleep_wake_up)
							+ ":"
							+ sleepInfo.wakeUp
							+ activity.getResources().getString(
									R.string.min);
					
					// The total counts deep and light sleep minutes only; wake minutes are not
					// included.
					String allTitle = activity.getResources().getString// 睡眠总时长
							(R.string.sleep_all_sleep)+":"+ (sleepInfo.deepSleep + sleepInfo.somnolence)+
							activity.getResources().getString(R.string.min);

					activity.chartDialog
							.setStringList(new String[] { deepTitle, softTitle,
									wakeTitle, allTitle });
					// The popup is anchored at the height of deep plus light minutes rather than
					// at the touched y, converted to screen pixels.
					realPoint[1] = sleepInfo.deepSleep + sleepInfo.somnolence;
					double[] showtPoint = activity.barChart
							.toScreenPoint(realPoint);
					activity.chartDialog.showDialogInLand(showtPoint);
				}
			}
		}
		return false;
	}
	
}
