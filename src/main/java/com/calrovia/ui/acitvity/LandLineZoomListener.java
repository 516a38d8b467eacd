/*
 * Maps pinch zoom on the landscape line chart to month or week height data. zoomRate is multiplied
 * by each event's factor and held between 1 and 2. Leaving that range switches week to month or
 * month to week, sets chartTypeChange, reloads the data and sets rePaintForZoom. Zoom is ignored
 * while a pan snap-back is pending.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class LandLineZoomListener implements org.achartengine.tools.ZoomListener {
	
	final LandChartActivity activity;
	
	LandLineZoomListener(LandChartActivity activity) {
		this.activity = activity;
	}

	public void zoomReset() {
	}

	public void zoomApplied(org.achartengine.tools.ZoomEvent e) {
		activity.chartDialog.setVisibility(View.GONE);

		if (activity.rePaintForPan == true)
			return;

		float newRate = activity.zoomRate * e.getZoomRate();
		activity.realPoint = activity.lineChart.toRealPoint(activity.screenWidth / 2,
				0.0F);

		// 1 = week chart, 0 = month chart
		if (newRate < 1) {
			if (activity.chartDateModel == 1) {
				activity.setRealPointWeekToMonth();
				activity.chartDateModel = 0;
				activity.chartTypeChange = true;
				activity.reflashHeightDataList();
			}
			activity.zoomRate = 1f;
			activity.rePaintForZoom = true;
		} else if (newRate > 2) {
			if (activity.chartDateModel == 0) {
				activity.setRealPointMonthToWeek();
				activity.chartDateModel = 1;
				activity.chartTypeChange = true;
				activity.reflashHeightDataList();
			}
			activity.zoomRate = 2.0f;
			activity.rePaintForZoom = true;
		} else {
			activity.zoomRate = newRate;
		}

	}

}
