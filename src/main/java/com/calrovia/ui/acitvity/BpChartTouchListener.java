/*
 * Handles taps on the landscape blood-pressure chart, reading and writing fields of
 * LandChartActivity that ChartPanListener and ChartZoomListener also set. A finger down only hides
 * the indicator. On lift, a pending pan or zoom flag is consumed first by re-centering the x axis
 * and repainting. Otherwise a tap on empty space brings the indicator back to a visible data
 * point, and a tap on a point finds the BPRStat for that period in dataList and shows its date and
 * reading in chartDialog.
 */
package com.calrovia.ui.acitvity;

import android.view.MotionEvent;
import android.view.View;

import com.calrovia.dp.bean.BPRStat;
import com.calrovia.dp.storage.TimeUtil;
import com.calrovia.tools.TimeTool;
import com.calrovia.tools.UtitConversionUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

class BpChartTouchListener implements View.OnTouchListener
{
	final LandChartActivity activity;

	BpChartTouchListener(LandChartActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		boolean handled = false;
		// Down only hides the indicator and still returns false, so the view's own onTouchEvent,
		// which drives the chart's pan and zoom, also receives the gesture.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			activity.indicator.dismiss();
		} else
		if (event.getAction() != MotionEvent.ACTION_MOVE && event.getAction() == MotionEvent.ACTION_UP)
		{
			// rePaintForPan is raised by ChartPanListener when the screen center has passed the
			// end of the data. On lift the axis is snapped around the end that was passed: with a
			// max x of 50 and an XAxisCount of 10, the axis becomes 45 to 55.
			if (activity.rePaintForPan)
			{
				double centerX = activity.realPoint[0];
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
				// The flag is cleared only after the repaint and the indicator reset, so one lift
				// applies the snap once.
				activity.rePaintForPan = false;
			} else
			if (activity.rePaintForZoom)
			{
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
				// A null selection means the tap hit no data point.
				if (selection == null)
				{
					activity.chartDialog.setVisibility(View.GONE);
					double[] indicatorPoint = activity.lineChart.toScreenPoint(new double[] {
						activity.indicatorXValue, 0.0D
					});
					// The indicator stays on its current x as long as that x still maps inside
					// 0..screenWidth.
					if (!(indicatorPoint[0] < 0.0D) && !(indicatorPoint[0] > activity.screenWidth))
					{
						activity.indicator.startAnimation((float)indicatorPoint[0]);
					} else
					{
						// the indicator left the visible area: move it to the nearest point at the edge
						if (activity.moveToRight)
						{
							double[] rightEdge = activity.lineChart.toRealPoint(activity.screenWidth, 0.0F);
							// A key between points gives a negative index. For n of -2 or less, -2
							// - n gives the point just left of the key, so -3 becomes 1. A value
							// of -1 is clamped to 0, so the index used is never negative.
							int index = activity.firstSeries.getIndexForKey(rightEdge[0]);
							if (index <= -2)
								index = -2 - index;
							else
							if (index < 0)
								index = 0;
							activity.indicatorXValue = (int)activity.firstSeries.getX(index);
						} else
						{
							// Moving left, the indicator goes to the point after the one found at
							// the left edge, or stays on that point when it is the last one.
							double[] leftEdge = activity.lineChart.toRealPoint(0.0F, 0.0F);
							int index = activity.firstSeries.getIndexForKey(leftEdge[0]);
							if (index <= -2)
								index = -2 - index;
							if (index >= 0)
								if (index + 1 < activity.firstSeries.getItemCount())
									activity.indicatorXValue = (int)activity.firstSeries.getX(index + 1);
								else
									activity.indicatorXValue = (int)activity.firstSeries.getX(index);
						}
						double[] newPoint = activity.lineChart.toScreenPoint(new double[] {
							activity.indicatorXValue, 0.0D
						});
						activity.indicator.startAnimation((float)newPoint[0]);
					}
					// Only the empty-tap case reports the event as consumed.
					handled = true;
				} else
				{
					double[] selectedPoint = new double[] {
						selection.getXValue(), selection.getValue()
					};
					// The selected x is a day of year, week of year or month when chartDateModel
					// is 2, 1 or 0. It is set on a copy of chartCalendar so the other fields come
					// from the chart, and the first second of that period must equal marTime
					// exactly.
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(activity.chartCalendar.getTimeInMillis());
					BPRStat stat = null;
					if (activity.chartDateModel == 2)
					{
						calendar.set(Calendar.DAY_OF_YEAR, (int)selection.getXValue());
						long dayStart = TimeUtil.getFirstSecondInDay(calendar.getTimeInMillis());
						Iterator iterator = activity.dataList.iterator();
						while (iterator.hasNext())
						{
							BPRStat item = (BPRStat)iterator.next();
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
							BPRStat item = (BPRStat)iterator.next();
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
							BPRStat item = (BPRStat)iterator.next();
							if (monthStart == item.marTime)
							{
								stat = item;
								break;
							}
						}
					}
					// If no statistic starts at that period, no dialog opens and the indicator
					// does not move.
					if (stat != null)
					{
						String dateText = TimeTool.DateToString(new Date(stat.marTime), 0, null);
						// Month mode titles the dialog with monthArray at the 0-based
						// Calendar.MONTH set above.
						if (activity.chartDateModel == 0)
							dateText = activity.monthArray[calendar.get(Calendar.MONTH)];
						String label = (new StringBuilder(String.valueOf(activity.getResources().getString(0x7f0700ba)))).append(":").toString();
						// Series 0 shows systolic, 1 shows diastolic and 2 shows heart rate. mmHg
						// values are cast to int, so 128.7 shows as 128, while kPa values come
						// straight from UtitConversionUtil.
						String valueText = (new StringBuilder(String.valueOf((int)stat.avgSystolicPressure))).append("mmHg").toString();
						if ("kPa".equals(activity.basisLocalData.getAccount().bpUnit))
							valueText = (new StringBuilder(String.valueOf(UtitConversionUtil.utilConversion(stat.avgSystolicPressure, "kPa")))).append("kPa").toString();
						if (selection.getSeriesIndex() == 1)
						{
							label = (new StringBuilder(String.valueOf(activity.getResources().getString(0x7f0700b9)))).append(":").toString();
							if ("kPa".equals(activity.basisLocalData.getAccount().bpUnit))
								valueText = (new StringBuilder(String.valueOf(UtitConversionUtil.utilConversion(stat.avgDiastolicPressure, "kPa")))).append("kPa").toString();
							else
								valueText = (new StringBuilder(String.valueOf((int)stat.avgDiastolicPressure))).append("mmHg").toString();
						} else
						if (selection.getSeriesIndex() == 2)
						{
							label = (new StringBuilder(String.valueOf(activity.getResources().getString(0x7f0700bb)))).append(":").toString();
							// Heart rate gets no unit suffix and is never converted.
							valueText = (new StringBuilder(String.valueOf((int)stat.avgHheartRate))).toString();
						}
						activity.chartDialog.setStringList(new String[] {
							dateText, label, valueText
						});
						// The dialog is anchored at the point's screen position, and its x becomes
						// indicatorXValue, which later empty taps and GoalLineRunnable use.
						double[] screenPoint = activity.lineChart.toScreenPoint(selectedPoint);
						activity.chartDialog.showDialogInLand(screenPoint);
						activity.indicatorXValue = (int)selection.getXValue();
						activity.indicator.startAnimation((float)screenPoint[0]);
					}
				}
			}
		}
		return handled;
	}
}
