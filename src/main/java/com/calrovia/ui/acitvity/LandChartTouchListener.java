/*
 * Finishes chart gestures on LandChartActivity when the finger lifts, and otherwise shows a popup
 * for the tapped bar. A pending rePaintForPan moves the x axis around the nearer end of
 * firstSeries. A pending rePaintForZoom frames XAxisCount units around realPoint. Each clears its
 * flag after chartView.repaint. With neither flag set, the bar under the finger is looked up and
 * its x value becomes a day, week or month of chartCalendar's year according to chartDateModel.
 * The DBStepInfoDetail in dataList that matches this period fills chartDialog with steps,
 * distance, exercise time and calories.
 */
package com.calrovia.ui.acitvity;

import android.view.MotionEvent;
import android.view.View;

import com.calrovia.dp.bean.DBStepInfoDetail;
import com.calrovia.dp.storage.TimeUtil;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Iterator;

class LandChartTouchListener
    implements android.view.View.OnTouchListener
{

    final LandChartActivity landChartActivity;

    LandChartTouchListener(LandChartActivity landchartactivity)
    {
        landChartActivity = landchartactivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        // Only ACTION_UP reaches the body. Returning false lets the view's own onTouchEvent
        // still receive every event.
        if (event.getAction() != MotionEvent.ACTION_DOWN && event.getAction() != MotionEvent.ACTION_MOVE && event.getAction() == MotionEvent.ACTION_UP)
        {
            // The pan case takes priority, and only one re-frame runs per touch-up, so if
            // rePaintForZoom is also set it waits for the next touch-up.
            if (landChartActivity.rePaintForPan)
            {
                // Panned past the data: move the visible range back to the nearest end of the series
                double center = landChartActivity.realPoint[0];
                if (center > landChartActivity.firstSeries.getMaxX())
                {
                    // Window around getMaxX(), using integer halving. E.g. getMaxX() 100 and
                    // XAxisCount 7 give 97 to 103, six units wide, not seven.
                    double start = landChartActivity.firstSeries.getMaxX() - (double)(landChartActivity.XAxisCount / 2);
                    double end = landChartActivity.firstSeries.getMaxX() + (double)(landChartActivity.XAxisCount / 2);
                    landChartActivity.renderer.setXAxisMin(start);
                    landChartActivity.renderer.setXAxisMax(end);
                } else
                if (center < landChartActivity.firstSeries.getMinX())
                {
                    // Same window around getMinX(), e.g. getMinX() 1 and XAxisCount 7 give -2 to
                    // 4.
                    double start = landChartActivity.firstSeries.getMinX() - (double)(landChartActivity.XAxisCount / 2);
                    double end = landChartActivity.firstSeries.getMinX() + (double)(landChartActivity.XAxisCount / 2);
                    landChartActivity.renderer.setXAxisMin(start);
                    landChartActivity.renderer.setXAxisMax(end);
                }
                // If the centre lies between the ends, neither branch runs, but the chart is still
                // repainted and the flag is cleared.
                landChartActivity.chartView.repaint();
                landChartActivity.rePaintForPan = false;
            } else
            if (landChartActivity.rePaintForZoom)
            {
                // Unlike the pan case, this window is exactly XAxisCount wide, e.g. realPoint 50
                // and XAxisCount 7 give 47 to 54.
                double start = landChartActivity.realPoint[0] - (double)(landChartActivity.XAxisCount / 2);
                double end = landChartActivity.XAxisCount + start;
                landChartActivity.renderer.setXAxisMin(start);
                landChartActivity.renderer.setXAxisMax(end);
                landChartActivity.chartView.repaint();
                landChartActivity.rePaintForZoom = false;
            } else
            {
                org.achartengine.model.Point point = new org.achartengine.model.Point(event.getX(), event.getY());
                // The tap is resolved against barChart in every chart date mode.
                org.achartengine.model.SeriesSelection selection = landChartActivity.barChart.getSeriesAndPointForScreenCoordinate(point);
                // A tap on no bar hides the popup and returns true, which is the only path here
                // that consumes the event.
                if (selection == null)
                {
                    landChartActivity.chartDialog.setVisibility(View.GONE);
                    return true;
                }
                double selected[] = {
                    selection.getXValue(), selection.getValue()
                };
                Calendar calendar = Calendar.getInstance();
                // The first day of the week is set before the time is copied, so WEEK_OF_YEAR
                // below counts Sunday-first weeks.
                calendar.setFirstDayOfWeek(Calendar.SUNDAY);
                calendar.setTimeInMillis(landChartActivity.chartCalendar.getTimeInMillis());
                DBStepInfoDetail detail = null;
                // The x value is the day of year in mode 2, the week of year in mode 1, and the
                // 0-based month in mode 0. Unlike the height chart, the month is not shifted by one.
                if (landChartActivity.chartDateModel == 2)
                {
                    // Sets the day within the chart's year, e.g. x 32 gives 1 February, and the
                    // search then needs an entry whose marTime equals that day's first second.
                    calendar.set(Calendar.DAY_OF_YEAR, (int)selection.getXValue());
                    long l = TimeUtil.getFirstSecondInDay(calendar.getTimeInMillis());
                    Iterator iterator = landChartActivity.dataList.iterator();
                    // Scans dataList until an entry's marTime matches; running out leaves detail
                    // null.
                    do
                    {
                        if (!iterator.hasNext())
                        {
                            detail = null;
                            break;
                        }
                        detail = (DBStepInfoDetail)iterator.next();
                    } while (l != detail.marTime);
                } else
                if (landChartActivity.chartDateModel == 1)
                {
                    // The week start from getFirstSecondInWeek, in the Sunday-first calendar, is
                    // matched against marTime.
                    calendar.set(Calendar.WEEK_OF_YEAR, (int)selection.getXValue());
                    long l = TimeUtil.getFirstSecondInWeek(calendar.getTimeInMillis());
                    Iterator iterator = landChartActivity.dataList.iterator();
                    do
                    {
                        if (!iterator.hasNext())
                        {
                            detail = null;
                            break;
                        }
                        detail = (DBStepInfoDetail)iterator.next();
                    } while (l != detail.marTime);
                } else
                if (landChartActivity.chartDateModel == 0)
                {
                    // E.g. x 0 gives January and x 11 gives December.
                    calendar.set(Calendar.MONTH, (int)selection.getXValue());
                    long l = TimeUtil.getFirstSecondInMonth(calendar.getTimeInMillis());
                    Iterator iterator = landChartActivity.dataList.iterator();
                    do
                    {
                        if (!iterator.hasNext())
                        {
                            detail = null;
                            break;
                        }
                        detail = (DBStepInfoDetail)iterator.next();
                    } while (l != detail.marTime);
                }
                // A mode outside 0 to 2, or no matching entry, leaves the popup as it was.
                if (detail != null)
                {
                    String steps = (new StringBuilder(String.valueOf(landChartActivity.getResources().getString(2131165375)))).append(":").append(detail.allSteps).toString();
                    // allDistance is divided by 1000 before the unit string is appended, e.g. 2500
                    // shows as 2.5.
                    String distance = (new StringBuilder(String.valueOf(landChartActivity.getResources().getString(2131165381)))).append(":").append(detail.allDistance / 1000D).append(landChartActivity.getResources().getString(2131165379)).toString();
                    // Exercise time is truncated to an int, e.g. 12.9 shows as 12.
                    String exerciseTime = (new StringBuilder(String.valueOf(landChartActivity.getResources().getString(2131165382)))).append(":").append((int)detail.allExerciseTime).append(landChartActivity.getResources().getString(2131165547)).toString();
                    // Calories are rounded HALF_UP to two decimals, e.g. 123.456 gives 123.46.
                    double calories = (new BigDecimal(detail.allCalories)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    String caloriesText = (new StringBuilder(String.valueOf(landChartActivity.getResources().getString(2131165401)))).append(":").append(calories).toString();
                    landChartActivity.chartDialog.setStringList(new String[] {
                        steps, distance, exerciseTime, caloriesText
                    });
                    // The popup is anchored at the bar's data point, converted to screen
                    // coordinates, through showDialogInLand.
                    double screenPoint[] = landChartActivity.barChart.toScreenPoint(selected);
                    landChartActivity.chartDialog.showDialogInLand(screenPoint);
                }
            }
        }
        return false;
    }
}
