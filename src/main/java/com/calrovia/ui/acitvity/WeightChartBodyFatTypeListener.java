package com.calrovia.ui.acitvity;

import android.view.View;

/**
 * Switches the weight chart to body fat. It hides the point popup, sets chartTypeModel, then
 * rebuilds circle data and points before resetChart, which needs the new type set first.
 */
class WeightChartBodyFatTypeListener implements View.OnClickListener {
	final WeightFragment fragment;
	WeightChartBodyFatTypeListener(WeightFragment fragment) {this.fragment = fragment;}
	public void onClick(View v) {
		if (fragment.chartDialog.isShown()) {
			fragment.chartDialog.setVisibility(View.GONE);
		}

		fragment.chartTypeModel = WeightFragment.CHART_TYPE_BODYFAT;

		fragment.setCircleData();
		fragment.setPoints();
		fragment.resetChart();
	}
};
