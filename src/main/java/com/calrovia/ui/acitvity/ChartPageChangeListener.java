/*
 * When a swipe selects a new chart page, updates the title at once. While the side menu is open it
 * only records the page, and MenuCloseListener.onClose applies that page's title later.
 */
package com.calrovia.ui.acitvity;

//更新标题
class ChartPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final MainActivity activity;

	ChartPageChangeListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		if (arg0 != activity.chartTypeModel) {
			if (!activity.menu.isMenuShowing()) {
				activity.setTitleText(arg0);
			} else {
				activity.chartTypeModel = arg0;
			}
		}
	}

}
