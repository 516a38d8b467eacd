/*
 * Week button handler that switches the chart to week mode, sets chartTypeChange, hides any open
 * popup, and redraws the chart and button bar. A click while the chart is already in week mode
 * does nothing.
 */
package com.calrovia.ui.acitvity;

import android.view.View;
import android.view.View.OnClickListener;

class WeekButtonClickListener implements OnClickListener {
	
	final LandChartActivity activity;
	
	WeekButtonClickListener(LandChartActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// 1 = week chart
		if (activity.chartDateModel == 1)
			return;// 如果点的是当前模式就不刷新

		activity.chartDateModel = 1;
		activity.chartTypeChange = true;
		if (activity.chartDialog != null)
			activity.chartDialog.setVisibility(View.GONE);
		activity.reflashChart();
		activity.setButtonBar();
	}

}
