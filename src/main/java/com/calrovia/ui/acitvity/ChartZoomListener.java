/*
 * Turns pinch zooms into changes of time granularity, where chartDateModel 0 is month, 1 is week
 * and 2 is day, and keeps a running product of zoom factors in zoomRate. Each switch records the
 * screen center in realPoint, converts it with a setRealPoint method while the old model is still
 * set, reloads data through reflashBPDataList and raises rePaintForZoom. The touch listeners
 * consume that flag on finger lift to re-center the axis.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class ChartZoomListener
	implements org.achartengine.tools.ZoomListener
{

	final LandChartActivity activity;

	ChartZoomListener(LandChartActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void zoomReset()
	{
		activity.chartDialog.setVisibility(View.GONE);
	}

	@Override
	public void zoomApplied(org.achartengine.tools.ZoomEvent event)
	{
		activity.chartDialog.setVisibility(View.GONE);
		// A pending pan snap takes priority, so zoom steps are ignored until the touch listener
		// clears it.
		if (activity.rePaintForPan)
			return;
		float newRate = activity.zoomRate * event.getZoomRate();
		activity.realPoint = activity.lineChart.toRealPoint(activity.screenWidth / 2, 0.0F);
		// Past 1.0 the chart steps one level finer and the rate resets to 1.0. Below 0.5 it steps
		// one level coarser and the rate is clamped to 0.5.
		if (newRate > 1.0F)
		{
			if (activity.chartDateModel == 1)
			{
				activity.setRealPointWeekToDay();
				activity.chartDateModel = 2;
				activity.chartTypeChange = true;
				activity.reflashBPDataList();
			} else
			if (activity.chartDateModel == 0)
			{
				activity.setRealPointMonthToWeek();
				activity.chartDateModel = 1;
				activity.chartTypeChange = true;
				activity.reflashBPDataList();
			}
			activity.zoomRate = 1.0F;
			activity.rePaintForZoom = true;
		} else
		if (newRate < 0.5D)
		{
			if (activity.chartDateModel == 1)
			{
				activity.setRealPointWeekToMonth();
				activity.chartDateModel = 0;
				activity.chartTypeChange = true;
				activity.reflashBPDataList();
			} else
			if (activity.chartDateModel == 2)
			{
				activity.setRealPointDayToWeek();
				activity.chartDateModel = 1;
				activity.chartTypeChange = true;
				activity.reflashBPDataList();
			}
			activity.zoomRate = 0.5F;
			activity.rePaintForZoom = true;
		} else
		if (newRate > 0.75D && activity.zoomRate < 0.75D)
		{
			if (activity.chartDateModel != 1)
			{
				activity.setRealPointMonthToWeek();
				activity.chartDateModel = 1;
				activity.chartTypeChange = true;
			} else
			{
				activity.setRealPointWeekToDay();
				activity.chartDateModel = 2;
				activity.chartTypeChange = true;
			}
			activity.reflashBPDataList();
			activity.zoomRate = newRate;
			activity.rePaintForZoom = true;
		} else
		if (newRate < 0.75D && activity.zoomRate > 0.75D)
		{
			if (activity.chartDateModel != 1)
			{
				activity.setRealPointDayToWeek();
				activity.chartDateModel = 1;
				activity.chartTypeChange = true;
			} else
			{
				activity.setRealPointWeekToMonth();
				activity.chartDateModel = 0;
				activity.chartTypeChange = true;
			}
			activity.reflashBPDataList();
			activity.zoomRate = newRate;
			activity.rePaintForZoom = true;
		} else
		{
			// Inside a band only the rate is kept, and no re-centering is requested.
			activity.zoomRate = newRate;
			activity.rePaintForZoom = false;
		}
	}
}
