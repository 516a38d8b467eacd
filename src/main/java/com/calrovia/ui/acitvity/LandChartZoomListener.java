/*
 * Maps pinch zoom on LandChartActivity's line chart to month (0), week (1) and day (2) modes with
 * the same thresholds as LandBarChartZoomListener. Here each mode switch also sets chartTypeChange
 * and reloads through reflashWeightDataList. The stored zoomRate is multiplied by each event's
 * rate, and crossing 0.75 moves one level. Leaving the 0.5 to 1 range clamps the rate and switches
 * mode only from week. Unless a pan re-frame is pending, realPoint is refreshed from the line
 * chart's screen centre, and rePaintForZoom asks LandChartTouchListener to re-frame the axis on
 * touch-up.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class LandChartZoomListener
    implements org.achartengine.tools.ZoomListener
{

    final LandChartActivity landChartActivity;

    LandChartZoomListener(LandChartActivity landchartactivity)
    {
        landChartActivity = landchartactivity;
    }

    @Override
    public void zoomReset()
    {
        landChartActivity.chartDialog.setVisibility(View.GONE);
    }

    @Override
    public void zoomApplied(org.achartengine.tools.ZoomEvent zoomEvent)
    {
        landChartActivity.chartDialog.setVisibility(View.GONE);
        // A pending pan re-frame wins, so the zoom is dropped and zoomRate stays unchanged.
        if (landChartActivity.rePaintForPan)
        {
            return;
        }
        float zoom = landChartActivity.zoomRate * zoomEvent.getZoomRate();
        // The centre is read from lineChart before any mode switch below.
        landChartActivity.realPoint = landChartActivity.lineChart.toRealPoint(landChartActivity.screenWidth / 2, 0.0F);
        // E.g. a stored 0.9 and an event rate of 1.2 give 1.08, which is clamped to 1 and, from
        // week mode, switched to day.
        if (zoom > 1.0F)
        {
            if (landChartActivity.chartDateModel == 1)
            {
                landChartActivity.setRealPointWeekToDay();
                landChartActivity.chartDateModel = 2;
                landChartActivity.chartTypeChange = true;
                landChartActivity.reflashWeightDataList();
            }
            landChartActivity.zoomRate = 1.0F;
            landChartActivity.rePaintForZoom = true;
        } else
        if ((double)zoom < 0.5D)
        {
            // E.g. 0.55 times 0.8 gives 0.44, which is clamped to 0.5 and, from week mode,
            // switched to month.
            if (landChartActivity.chartDateModel == 1)
            {
                landChartActivity.setRealPointWeekToMonth();
                landChartActivity.chartDateModel = 0;
                landChartActivity.chartTypeChange = true;
                landChartActivity.reflashWeightDataList();
            }
            landChartActivity.zoomRate = 0.5F;
            landChartActivity.rePaintForZoom = true;
        } else
        if ((double)zoom > 0.75D && (double)landChartActivity.zoomRate < 0.75D)
        {
            // Upward crossing of 0.75: week mode goes to day, and any other mode goes to week.
            if (landChartActivity.chartDateModel != 1)
            {
                landChartActivity.setRealPointMonthToWeek();
                landChartActivity.chartDateModel = 1;
                landChartActivity.chartTypeChange = true;
            } else
            {
                landChartActivity.setRealPointWeekToDay();
                landChartActivity.chartDateModel = 2;
                landChartActivity.chartTypeChange = true;
            }
            landChartActivity.reflashWeightDataList();
            landChartActivity.zoomRate = zoom;
            landChartActivity.rePaintForZoom = true;
        } else
        if ((double)zoom < 0.75D && (double)landChartActivity.zoomRate > 0.75D)
        {
            // Downward crossing of 0.75: week mode goes to month, and any other mode goes to week.
            if (landChartActivity.chartDateModel != 1)
            {
                landChartActivity.setRealPointDayToWeek();
                landChartActivity.chartDateModel = 1;
                landChartActivity.chartTypeChange = true;
            } else
            {
                landChartActivity.setRealPointWeekToMonth();
                landChartActivity.chartDateModel = 0;
                landChartActivity.chartTypeChange = true;
            }
            landChartActivity.reflashWeightDataList();
            landChartActivity.zoomRate = zoom;
            landChartActivity.rePaintForZoom = true;
            return;
        } else
        {
            // A rate within 0.5 to 1 that crosses nothing, or exactly 0.75, is only stored, with
            // no reload and no re-frame.
            landChartActivity.zoomRate = zoom;
        }
    }
}
