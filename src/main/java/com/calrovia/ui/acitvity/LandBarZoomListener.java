/*
 * Turns pinch zoom on the landscape bar chart into switches between day, week and month sleep
 * data. Each event multiplies zoomRate, and the result is held between 0.5 and 1. Crossing 1, 0.5
 * or 0.75 changes chartDateModel, reloads the list and sets rePaintForZoom, so the next UP
 * recentres the axis. Zoom is ignored while a pan snap-back is pending.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class LandBarZoomListener implements org.achartengine.tools.ZoomListener {
	
	final LandChartActivity activity;
	
	LandBarZoomListener(LandChartActivity activity) {
		this.activity = activity;
	}

	public void zoomReset() {
		activity.chartDialog.setVisibility(View.GONE);
	}

	public void zoomApplied(org.achartengine.tools.ZoomEvent e) {
		activity.chartDialog.setVisibility(View.GONE);

		if (activity.rePaintForPan == true)
			return;

		// The rate is cumulative: a zoomRate of 0.7 and an event factor of 1.2 give 0.84, which
		// rises through 0.75 and so moves one step finer.
		float newRate = activity.zoomRate * e.getZoomRate();
		// realPoint[0] is the data x at the horizontal screen centre; the UP handler centres the
		// rebuilt window on it.
		activity.realPoint = activity.barChart.toRealPoint(activity.screenWidth / 2,
				0.0F);

		// 2 = day chart, 1 = week chart, 0 = month chart
		if (newRate > 1) {
			if (activity.chartDateModel == 1) {
				activity.setRealPointWeekToDay();
				activity.chartDateModel = 2;
				activity.reflashSleepDataList();
			}
			activity.zoomRate = 1f;
			activity.rePaintForZoom = true;
		} else if (newRate < 0.5) {
			if (activity.chartDateModel == 1) {
				activity.setRealPointWeekToMonth();
				activity.chartDateModel = 0;
				activity.reflashSleepDataList();
			}
			activity.zoomRate = 0.5f;
			activity.rePaintForZoom = true;

		} else {
			if (newRate > 0.75 && activity.zoomRate < 0.75) {
				if (activity.chartDateModel != 1) {
					activity.setRealPointMonthToWeek();
					activity.chartDateModel = 1;
				} else {
					activity.setRealPointWeekToDay();
					activity.chartDateModel = 2;
				}
				activity.reflashSleepDataList();
				activity.zoomRate = newRate;
				activity.rePaintForZoom = true;
			} else if (newRate < 0.75 && activity.zoomRate > 0.75) {
				if (activity.chartDateModel != 1) {
					activity.setRealPointDayToWeek();
					activity.chartDateModel = 1;
				} else {
					activity.setRealPointWeekToMonth();
					activity.chartDateModel = 0;
				}
				activity.reflashSleepDataList();
				activity.zoomRate = newRate;
				activity.rePaintForZoom = true;
			} else {
				activity.zoomRate = newRate;
			}
		}

	}

}
