/*
 * Moves to the previous chart page, stopping at index 0; like NextChartClickListener it updates
 * chartTypeModel and the title before scrolling the pager.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class PrevChartClickListener implements android.view.View.OnClickListener {
	final MainActivity activity;

	PrevChartClickListener(MainActivity mainactivity) {
		activity = mainactivity;
	
	}

	@Override
	public void onClick(View v) {
		if (activity.chartTypeModel > 0) {
			activity.chartTypeModel--;
			activity.setTitleText(activity.chartTypeModel);
			activity.mViewPager.setCurrentItem(activity.chartTypeModel, true);
		}
	}

}
