/*
 * Moves to the next chart page, keeping the index within MainActivity.titleList.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class NextChartClickListener implements android.view.View.OnClickListener {
	final MainActivity activity;

	NextChartClickListener(MainActivity mainactivity) {
		activity = mainactivity;
	
	}

	@Override
	public void onClick(View v) {
		// With three titles the index stops at 2; chartTypeModel is raised before setCurrentItem,
		// so ChartPageChangeListener sees an equal index and skips its own title update.
		if (activity.chartTypeModel < MainActivity.titleList.size() - 1) {
			activity.chartTypeModel++;
			activity.setTitleText(activity.chartTypeModel);
			activity.mViewPager.setCurrentItem(activity.chartTypeModel, true);
		}
	}

}
