package com.calrovia.ui.acitvity;

import android.view.View;

class LandChartPanListener2 implements org.achartengine.tools.PanListener {
	
	final LandChartActivity activity;
	
	LandChartPanListener2(LandChartActivity activity) {
		this.activity = activity;
	}

	/**
	 * Records in realPoint what barChart.toRealPoint returns for the horizontal screen centre. A
	 * value outside [getMinX(), getMaxX()] arms the snap-back done on UP.
	 */
	public void panApplied() {
		activity.chartDialog.setVisibility(View.GONE);

		activity.realPoint = activity.barChart.toRealPoint(activity.screenWidth / 2,
				0.0F);

		if (activity.realPoint[0] > activity.firstSeries.getMaxX()) {
			activity.rePaintForPan = true;
		} else if (activity.realPoint[0] < activity.firstSeries.getMinX()) {
			activity.rePaintForPan = true;
		} else {
			activity.rePaintForPan = false;
		}
	}

}
