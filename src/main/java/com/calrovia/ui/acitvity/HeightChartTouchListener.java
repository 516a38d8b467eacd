/*
 * Shows a popup with month, height and BMI for a tapped point on HeightFragment's chart, and hides
 * it when the tap hits no usable point. On touch-up it asks the chart which series point lies
 * under the finger, maps that point's x value to a month of chartCalendar's year, and looks in
 * heightList for the HeightStat whose marTime equals the first second of that month. Height is
 * written in feet and inches or in centimetres, depending on the account's heightUnit. chartDialog
 * is then filled and placed at the point's screen position.
 */
package com.calrovia.ui.acitvity;

import android.view.MotionEvent;
import android.view.View;

import com.calrovia.dp.bean.HeightStat;
import com.calrovia.dp.storage.TimeUtil;
import com.calrovia.tools.UtitConversionUtil;
import com.calrovia.ui.UITemporaryData;

import java.util.Calendar;
import java.util.List;

class HeightChartTouchListener
    implements android.view.View.OnTouchListener
{

    final HeightFragment heightFragment;

    HeightChartTouchListener(HeightFragment heightfragment)
    {
        heightFragment = heightfragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        // Only ACTION_UP passes; every event is consumed by returning true.
        if (event.getAction() != MotionEvent.ACTION_DOWN && event.getAction() == MotionEvent.ACTION_UP)
        {
            org.achartengine.model.Point point = new org.achartengine.model.Point(event.getX(), event.getY());
            // Finds the series point under the touch, or null if there is none.
            org.achartengine.model.SeriesSelection selection = heightFragment.chart.getSeriesAndPointForScreenCoordinate(point);
            // A null selection, or one whose getSeriesIndex() is 1, hides the popup.
            if (selection != null && selection.getSeriesIndex() != 1)
            {
                double selected[] = {
                    selection.getXValue(), selection.getValue()
                };
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(heightFragment.chartCalendar.getTimeInMillis());
                // Day 1 is set before the month, so a day-of-month such as 31 cannot roll the
                // lenient Calendar into the following month.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                HeightStat heightstat = null;
                // The x value is a 1-based month, so x 3 becomes Calendar.MONTH 2.
                calendar.set(Calendar.MONTH, (int)selection.getXValue() - 1);
                long l = TimeUtil.getFirstSecondInMonth(calendar.getTimeInMillis());
                // The first entry whose marTime equals the month's first second wins; with no
                // match, heightstat stays null.
                for (HeightStat stat : (List<HeightStat>)heightFragment.heightList)
                {
                    if (l == stat.marTime)
                    {
                        heightstat = stat;
                        break;
                    }
                }
                // With no stored entry the popup is left as it was, and the event is still
                // consumed.
                if (heightstat != null)
                {
                    String month = heightFragment.monthArray[calendar.get(Calendar.MONTH)];
                    String heightText;
                    if ("ft".equals(heightFragment.basisLocalData.getAccount().heightUnit))
                    {
                        // maxHeight / 100 is split into a whole part and two decimals, e.g. 175.5
                        // gives 1 and 75. These go to heightUtilConversion with 1 as the third
                        // argument, and results [0] and [1] are shown as ft and in.
                        int feetInches[] = UtitConversionUtil.heightUtilConversion((int)(heightstat.maxHeight / 100D), (int)((heightstat.maxHeight / 100D % 1.0D) * 100D), 1);
                        heightText = (new StringBuilder(String.valueOf(feetInches[0]))).append("ft").append(feetInches[1]).append("in").toString();
                    } else
                    {
                        // The centimetre text shows maxHeight exactly as stored, after a label
                        // from a string resource, e.g. label:175.5cm.
                        heightText = (new StringBuilder(String.valueOf(heightFragment.context.getResources().getString(2131165374)))).append(":").append(heightstat.maxHeight).append("cm").toString();
                    }
                    // BMI pairs the month's maxHeight with the member's weight field, not with a
                    // weight stored for that month.
                    String bmiText = (new StringBuilder(String.valueOf(heightFragment.context.getResources().getString(2131165402)))).append(":").append(UITemporaryData.getBMI(heightstat.maxHeight, heightFragment.member.weight)).toString();
                    heightFragment.chartDialog.setStringList(new String[] {
                        month, heightText, bmiText
                    });
                    // The selected data point is converted back to screen coordinates, so the
                    // popup sits on the point rather than at the finger.
                    double screenPoint[] = heightFragment.chart.toScreenPoint(selected);
                    heightFragment.chartDialog.showDialog(screenPoint);
                }
                return true;
            }
            heightFragment.chartDialog.setVisibility(View.GONE);
        }
        return true;
    }
}
