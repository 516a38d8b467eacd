/*
 * Handles taps on the landscape weight chart, sharing LandChartActivity's fields with the pan and
 * zoom listeners. On lift it first applies any pending pan or zoom re-centering. Otherwise a tap
 * on empty space brings the indicator back to a visible point, and a tap on a point finds the
 * WeightStat whose period starts there and fills chartDialog with date, weight, body-fat and BMI
 * lines. Whenever the indicator moves, the goal line's text follows it to the same x.
 */
package com.calrovia.ui.acitvity;

import android.view.MotionEvent;
import android.view.View;

import com.calrovia.dp.bean.WeightStat;
import com.calrovia.dp.storage.TimeUtil;
import com.calrovia.tools.TimeTool;
import com.calrovia.tools.UtitConversionUtil;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

class WeightChartTouchListener implements View.OnTouchListener
{
	final LandChartActivity activity;

	WeightChartTouchListener(LandChartActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		boolean handled = false;
		// Returning false on down and move leaves the gesture to the chart view's own pan and zoom
		// handling.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			activity.indicator.dismiss();
		} else
		if (event.getAction() != MotionEvent.ACTION_MOVE && event.getAction() == MotionEvent.ACTION_UP)
		{
			// A pending pan snap is applied before a zoom one, and each flag is cleared only after
			// its repaint and indicator reset.
			if (activity.rePaintForPan)
			{
				double centerX = activity.realPoint[0];
				// The axis snaps around whichever end of firstSeries the center passed: a max of
				// 50 with an XAxisCount of 10 gives 45 to 55.
				if (centerX > activity.firstSeries.getMaxX())
				{
					double minX = activity.firstSeries.getMaxX() - activity.XAxisCount / 2;
					double maxX = activity.firstSeries.getMaxX() + activity.XAxisCount / 2;
					activity.renderer.setXAxisMin(minX);
					activity.renderer.setXAxisMax(maxX);
				} else
				if (centerX < activity.firstSeries.getMinX())
				{
					double minX = activity.firstSeries.getMinX() - activity.XAxisCount / 2;
					double maxX = activity.firstSeries.getMinX() + activity.XAxisCount / 2;
					activity.renderer.setXAxisMin(minX);
					activity.renderer.setXAxisMax(maxX);
				}
				activity.chartView.repaint();
				activity.resetIndicatorLine();
				activity.rePaintForPan = false;
			} else
			if (activity.rePaintForZoom)
			{
				// An XAxisCount-wide window is re-centered on the center recorded at zoom time: a
				// center of 20 with a count of 10 gives 15 to 25.
				double minX = activity.realPoint[0] - activity.XAxisCount / 2;
				double maxX = activity.XAxisCount + minX;
				activity.renderer.setXAxisMin(minX);
				activity.renderer.setXAxisMax(maxX);
				activity.chartView.repaint();
				activity.resetIndicatorLine();
				activity.rePaintForZoom = false;
			} else
			{
				org.achartengine.model.Point touchPoint = new org.achartengine.model.Point(event.getX(), event.getY());
				org.achartengine.model.SeriesSelection selection = activity.lineChart.getSeriesAndPointForScreenCoordinate(touchPoint);
				if (selection == null)
				{
					activity.chartDialog.setVisibility(View.GONE);
					double[] indicatorPoint = activity.lineChart.toScreenPoint(new double[] {
						activity.indicatorXValue, 0.0D
					});
					// The indicator keeps its x as long as that x still maps inside the screen
					// width.
					if (!(indicatorPoint[0] < 0.0D) && !(indicatorPoint[0] > activity.screenWidth))
					{
						activity.indicator.startAnimation((float)indicatorPoint[0]);
						// goalLine may be null, so every reposition checks it first.
						if (activity.goalLine != null)
							activity.goalLine.resetGoalTextPosition(indicatorPoint[0]);
					} else
					{
						// the indicator left the visible area: move it to the nearest point at the edge
						if (activity.moveToRight)
						{
							double[] rightEdge = activity.lineChart.toRealPoint(activity.screenWidth, 0.0F);
							// For a key between points, -2 - n gives the index of the preceding
							// point, so -3 becomes 1. A value of -1 is clamped to 0.
							int index = activity.firstSeries.getIndexForKey(rightEdge[0]);
							if (index <= -2)
								index = -2 - index;
							else
							if (index < 0)
								index = 0;
							activity.indicatorXValue = (int)activity.firstSeries.getX(index);
						} else
						{
							double[] leftEdge = activity.lineChart.toRealPoint(0.0F, 0.0F);
							int index = activity.firstSeries.getIndexForKey(leftEdge[0]);
							if (index <= -2)
								index = -2 - index;
							else
							if (index < 0)
								index = 0;
							// Going left uses the point after the one found at the left edge,
							// falling back to that point when no later point exists.
							if (index + 1 < activity.firstSeries.getItemCount())
								activity.indicatorXValue = (int)activity.firstSeries.getX(index + 1);
							else
								activity.indicatorXValue = (int)activity.firstSeries.getX(index);
						}
						double[] newPoint = activity.lineChart.toScreenPoint(new double[] {
							activity.indicatorXValue, 0.0D
						});
						activity.indicator.startAnimation((float)newPoint[0]);
						if (activity.goalLine != null)
							activity.goalLine.resetGoalTextPosition(newPoint[0]);
					}
					// Only an empty tap marks the event as consumed.
					handled = true;
				} else
				{
					double[] selectedPoint = new double[2];
					selectedPoint[0] = selection.getXValue();
					selectedPoint[1] = selection.getValue();
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(activity.chartCalendar.getTimeInMillis());
					WeightStat stat = null;
					// When chartDateModel is 2, 1 or 0, the selected x is read as a day of year,
					// week of year or month. Setting it on a copy of chartCalendar and taking the
					// period's first second gives the key that marTime must match exactly.
					if (activity.chartDateModel == 2)
					{
						calendar.set(Calendar.DAY_OF_YEAR, (int)selection.getXValue());
						long dayStart = TimeUtil.getFirstSecondInDay(calendar.getTimeInMillis());
						Iterator iterator = activity.dataList.iterator();
						while (iterator.hasNext())
						{
							WeightStat item = (WeightStat)iterator.next();
							if (dayStart == item.marTime)
							{
								stat = item;
								break;
							}
						}
					} else
					if (activity.chartDateModel == 1)
					{
						calendar.set(Calendar.WEEK_OF_YEAR, (int)selection.getXValue());
						long weekStart = TimeUtil.getFirstSecondInWeek(calendar.getTimeInMillis());
						Iterator iterator = activity.dataList.iterator();
						while (iterator.hasNext())
						{
							WeightStat item = (WeightStat)iterator.next();
							if (weekStart == item.marTime)
							{
								stat = item;
								break;
							}
						}
					} else
					if (activity.chartDateModel == 0)
					{
						calendar.set(Calendar.MONTH, (int)selection.getXValue());
						long monthStart = TimeUtil.getFirstSecondInMonth(calendar.getTimeInMillis());
						Iterator iterator = activity.dataList.iterator();
						while (iterator.hasNext())
						{
							WeightStat item = (WeightStat)iterator.next();
							if (monthStart == item.marTime)
							{
								stat = item;
								break;
							}
						}
					}
					// With no statistic for that period, the tap shows nothing.
					if (stat != null)
					{
						String dateText = TimeTool.DateToString(new Date(stat.marTime), 0, null);
						String title = dateText;
						// Month mode replaces the formatted date with monthArray at the 0-based
						// month set above.
						if (activity.chartDateModel == 0)
							title = activity.monthArray[calendar.get(Calendar.MONTH)];
						// Weight is rounded half up to two decimals, so 70.125 becomes 70.13. The
						// lb conversion is applied to this rounded kilogram value.
						double weight = (new BigDecimal(stat.avgWeight)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
						String weightText;
						if ("lb".equals(activity.basisLocalData.getAccount().weightUnit))
							weightText = (new StringBuilder(String.valueOf(activity.getResources().getString(0x7f0700b6)))).append(": ").append(UtitConversionUtil.utilConversion(weight, "lb")).append("lb").toString();
						else
							weightText = (new StringBuilder(String.valueOf(activity.getResources().getString(0x7f0700b6)))).append(": ").append(weight).append("kg").toString();
						// Body fat is truncated, not rounded, so 23.9 shows as 23%.
						String fatText = (new StringBuilder(String.valueOf(activity.getResources().getString(0x7f0700d5)))).append(": ").append((int)stat.avgPbf).append("%").toString();
						// BMI is rounded like weight, so 22.456 shows as 22.46.
						double bmi = (new BigDecimal(stat.avgBmi)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
						String bmiText = (new StringBuilder(String.valueOf(activity.getResources().getString(0x7f0700da)))).append(": ").append(bmi).toString();
						activity.chartDialog.setStringList(new String[] {
							title, weightText, fatText, bmiText
						});
						// The dialog is anchored at the point's screen position, and its x becomes
						// indicatorXValue for later empty taps and for GoalLineRunnable.
						double[] screenPoint = activity.lineChart.toScreenPoint(selectedPoint);
						activity.chartDialog.showDialogInLand(screenPoint);
						activity.indicatorXValue = (int)selection.getXValue();
						activity.indicator.startAnimation((float)screenPoint[0]);
						if (activity.goalLine != null)
							activity.goalLine.resetGoalTextPosition(screenPoint[0]);
					}
				}
			}
		}
		return handled;
	}
}
