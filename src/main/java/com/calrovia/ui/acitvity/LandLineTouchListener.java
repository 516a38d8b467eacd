/*
 * Handles touches on the landscape line chart of height data. DOWN hides the indicator. UP either
 * finishes a pending pan snap-back or zoom recentre, both of which also reset the indicator line,
 * or handles a tap. A tap on a point finds the HeightStat whose marTime starts the tapped week or
 * month. It shows that stat's month, height and BMI in the popup and animates the indicator to the
 * point. A tap on empty space hides the popup and brings the indicator back if it has scrolled off
 * screen.
 */
package com.calrovia.ui.acitvity;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.calrovia.dp.bean.HeightStat;
import com.calrovia.dp.storage.TimeUtil;
import com.calrovia.tools.UtitConversionUtil;
import com.calrovia.ui.UITemporaryData;

import java.util.Calendar;
import java.util.List;

class LandLineTouchListener implements OnTouchListener {
	
	final LandChartActivity activity;
	
	LandLineTouchListener(LandChartActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.indicator.dismiss();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {

		} else if (event.getAction() == MotionEvent.ACTION_UP) {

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
				activity.resetIndicatorLine();
				activity.rePaintForPan = false;

			} else if (activity.rePaintForZoom == true) {
				double startX = activity.realPoint[0] - activity.XAxisCount / 2;
				double endX = startX + activity.XAxisCount;

				activity.renderer.setXAxisMin(startX);
				activity.renderer.setXAxisMax(endX);
				activity.chartView.repaint();
				// Zoom may have changed chartDateModel in LandLineZoomListener, so the button bar
				// is refreshed, as the week and month buttons do after a switch.
				activity.setButtonBar();
				activity.resetIndicatorLine();
				activity.rePaintForZoom = false;

			} else {

				org.achartengine.model.Point point = new org.achartengine.model.Point(
						(float) event.getX(), (float) event.getY());
				org.achartengine.model.SeriesSelection currentXY = activity.lineChart
						.getSeriesAndPointForScreenCoordinate(point);

				if (currentXY == null) {
					activity.chartDialog.setVisibility(View.GONE);

					double[] indicatorPoint = { activity.indicatorXValue, 0 };
					indicatorPoint = activity.lineChart
							.toScreenPoint(indicatorPoint);
					// The indicator is moved only when its remembered x now maps outside 0 to
					// screenWidth. moveToRight, set by the pan listener, chooses which edge it is
					// brought to.
					if (indicatorPoint[0] < 0
							|| indicatorPoint[0] > activity.screenWidth) {
						double[] rwalPoint;

						if (activity.moveToRight == true) {
							rwalPoint = activity.lineChart
									.toRealPoint((float) activity.screenWidth,
											0.0F);
							// The series item at the right edge x is used. A negative index such
							// as -4 maps to 2, and -1, which lies before every key, maps to 0.
							int index = activity.firstSeries
									.getIndexForKey(rwalPoint[0]);

							if (index <= -2) {
								index = -2 - index;
							} else if (index < 0) {
								index = 0;
							}

							activity.indicatorXValue = (int) activity.firstSeries
									.getX(index);
						} else {
							rwalPoint = activity.lineChart.toRealPoint(0.0F, 0.0F);
							int index = activity.firstSeries
									.getIndexForKey(rwalPoint[0]);

							if (index <= -2) {
								index = -2 - index;
							}

							// The index stays -1 when the left edge lies before every key;
							// indicatorXValue is then left unchanged and the indicator animates to
							// its old place.
							if (index >= 0) {
								// index + 1 is used while it is below firstSeries.getItemCount();
								// otherwise index itself is used.
								if (index + 1 < activity.firstSeries.getItemCount()) {
									activity.indicatorXValue = (int) activity.firstSeries
											.getX(index + 1);
								} else {
									activity.indicatorXValue = (int) activity.firstSeries
											.getX(index);
								}
							}
						}

						indicatorPoint = new double[] {
								activity.indicatorXValue, 0 };
						indicatorPoint = activity.lineChart
								.toScreenPoint(indicatorPoint);
						activity.indicator
								.startAnimation((float) indicatorPoint[0]);
					} else {
						activity.indicator
								.startAnimation((float) indicatorPoint[0]);
					}
					return true;
				}

				double[] realPoint = { currentXY.getXValue(), currentXY.getValue() };

				// The lookup works on a copy, so activity.chartCalendar keeps its fields.
				Calendar tempCalendar = Calendar.getInstance();
				tempCalendar.setTimeInMillis(activity.chartCalendar
						.getTimeInMillis());

				HeightStat heightStat = null;
				// 1 = week chart, otherwise month chart
				if (activity.chartDateModel == 1) {
					// In week mode x is the week of the year, and the record must have marTime
					// equal to that week's first second.
					tempCalendar.set(Calendar.WEEK_OF_YEAR, (int) currentXY
							.getXValue());
					long realTime = TimeUtil.getFirstSecondInWeek(tempCalendar
							.getTimeInMillis());

					for (HeightStat heightStatRef : (List<HeightStat>) activity.dataList) {
						if (realTime == heightStatRef.marTime) {
							heightStat = heightStatRef;
							break;
						}
					}
				} else {
					// Any mode other than week is treated as month, with x as the zero-based
					// Calendar.MONTH.
					tempCalendar.set(Calendar.MONTH, (int) (currentXY.getXValue()));
					final long realTime = TimeUtil
							.getFirstSecondInMonth(tempCalendar
									.getTimeInMillis());

					for (HeightStat heightStatRef : (List<HeightStat>) activity.dataList) {
						if (realTime == heightStatRef.marTime) {
							heightStat = heightStatRef;
							break;
						}
					}
				}

				if (heightStat != null) {

					// The first popup line is the month name of the copied calendar, even in week
					// mode.
					String timeStr = activity.monthArray[tempCalendar
							.get(Calendar.MONTH)];

					String height = null;
					if ("ft".equals(activity.basisLocalData.getAccount().heightUnit)) {
						
						// maxHeight is split at the hundreds before conversion. For example, 175
						// gives heightValue 1 and inch 75 (1.75 % 1 * 100), and these go to
						// heightUtilConversion with 1 as the third argument.
						int heightValue = (int) (heightStat.maxHeight / 100.0);
						double heightDocmre = heightStat.maxHeight / 100.0%1*100;
						int inch = (int) heightDocmre;
						int[] heightUtilConversion = UtitConversionUtil.heightUtilConversion(heightValue, inch, 1);
						height = heightUtilConversion[0]+"ft"+heightUtilConversion[1]+"in";
					} else {
						height = activity.getResources().getString(
								R.string.height)
								+ ":"
								+ heightStat.maxHeight
								+ "cm";
					}

					// BMI combines the stat's maxHeight with the current member's weight.
					String bmi = activity.getResources().getString(R.string.bmi)
							+ ":"
							+ UITemporaryData.getBMI(heightStat.maxHeight,
									activity.member.weight);

					activity.chartDialog.setStringList(new String[] { timeStr,
							height, bmi });
					double[] tempXY = activity.lineChart
							.toScreenPoint(realPoint);
					activity.chartDialog.showDialogInLand(tempXY);
					// indicatorXValue remembers the tapped x, so a later tap on empty space can
					// check whether the indicator is still on screen.
					activity.indicatorXValue = (int) currentXY.getXValue();
					activity.indicator.startAnimation((float) tempXY[0]);
				}
			}
		}

		// Returning false lets the chart's own pan and zoom handling also receive the events.
		return false;
	}

}
