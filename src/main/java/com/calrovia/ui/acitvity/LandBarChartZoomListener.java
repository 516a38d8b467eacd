/*
 * Turns pinch zoom on LandChartActivity's bar chart into switches between month (0), week (1) and
 * day (2) views. The stored zoomRate is multiplied by each event's rate. Crossing 0.75 moves one
 * level. Going above 1 or below 0.5 clamps the rate and changes the view only from week mode. Each
 * switch re-centres realPoint through a setRealPoint method, reloads data with
 * reflashSportDataList and sets rePaintForZoom, so LandChartTouchListener re-frames the x axis on
 * touch-up.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class LandBarChartZoomListener
    implements org.achartengine.tools.ZoomListener
{

    final LandChartActivity landChartActivity;

    LandBarChartZoomListener(LandChartActivity landchartactivity)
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
        // While rePaintForPan is set the zoom is dropped and zoomRate stays unchanged, because
        // LandChartTouchListener handles the pan first on touch-up.
        if (landChartActivity.rePaintForPan)
        {
            return;
        }
        // Rates compound, e.g. a stored 0.8 times an event rate of 0.9 gives 0.72.
        float zoom = landChartActivity.zoomRate * zoomEvent.getZoomRate();
        landChartActivity.realPoint = landChartActivity.barChart.toRealPoint(landChartActivity.screenWidth / 2, 0.0F);
        // Above 1 the rate is clamped to 1 and the view changes only from week mode, e.g. 0.9
        // times 1.2 gives 1.08, which moves week to day.
        if (zoom > 1.0F)
        {
            if (landChartActivity.chartDateModel == 1)
            {
                landChartActivity.setRealPointWeekToDay();
                landChartActivity.chartDateModel = 2;
                landChartActivity.reflashSportDataList();
            }
            landChartActivity.zoomRate = 1.0F;
            landChartActivity.rePaintForZoom = true;
        } else
        if ((double)zoom < 0.5D)
        {
            // Below 0.5 the rate is clamped to 0.5 and only week mode steps to month, e.g. 0.55
            // times 0.8 gives 0.44.
            if (landChartActivity.chartDateModel == 1)
            {
                landChartActivity.setRealPointWeekToMonth();
                landChartActivity.chartDateModel = 0;
                landChartActivity.reflashSportDataList();
            }
            landChartActivity.zoomRate = 0.5F;
            landChartActivity.rePaintForZoom = true;
        } else
        if ((double)zoom > 0.75D && (double)landChartActivity.zoomRate < 0.75D)
        {
            // Upward crossing of 0.75, e.g. 0.7 times 1.2 gives 0.84: week mode goes to day, and
            // any other mode goes to week.
            if (landChartActivity.chartDateModel != 1)
            {
                landChartActivity.setRealPointMonthToWeek();
                landChartActivity.chartDateModel = 1;
            } else
            {
                landChartActivity.setRealPointWeekToDay();
                landChartActivity.chartDateModel = 2;
            }
            landChartActivity.reflashSportDataList();
            landChartActivity.zoomRate = zoom;
            landChartActivity.rePaintForZoom = true;
        } else
        if ((double)zoom < 0.75D && (double)landChartActivity.zoomRate > 0.75D)
        {
            // Downward crossing, e.g. 0.8 times 0.9 gives 0.72: week mode goes to month, and any
            // other mode goes to week.
            if (landChartActivity.chartDateModel != 1)
            {
                landChartActivity.setRealPointDayToWeek();
                landChartActivity.chartDateModel = 1;
            } else
            {
                landChartActivity.setRealPointWeekToMonth();
                landChartActivity.chartDateModel = 0;
            }
            landChartActivity.reflashSportDataList();
            landChartActivity.zoomRate = zoom;
            landChartActivity.rePaintForZoom = true;
            return;
        } else
        {
            // A rate between the bounds that crosses nothing, or exactly 0.75, is only stored,
            // with no reload and no re-frame.
            landChartActivity.zoomRate = zoom;
            return;
        }
    }
}
