/*
 * Undoes MenuOpenListener when the side menu closes. It shows the title views again and reapplies
 * the title for chartTypeModel, which ChartPageChangeListener may have changed while the menu was
 * open. It then lets the user rotate the screen again.
 */
package com.calrovia.ui.acitvity;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.slidingmenu.lib.SlidingMenu.OnCloseListener;

//关闭侧边栏时候，更新界面
class MenuCloseListener implements OnCloseListener {
	final MainActivity activity;

	MenuCloseListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	@Override
	public void onClose() {
		activity.mTitleRight.setVisibility(View.VISIBLE);
		activity.mTitleStartText.setVisibility(View.VISIBLE);
		activity.mTitleLastText.setVisibility(View.VISIBLE);
		activity.setTitleText(activity.chartTypeModel);
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
	}

}
