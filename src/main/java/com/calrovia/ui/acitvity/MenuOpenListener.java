/*
 * Prepares the title bar when the side menu opens: it hides the right button and both side labels,
 * empties those labels and shows the calrovia_orther title. It also locks the screen to portrait
 * until MenuCloseListener reverses this.
 */
package com.calrovia.ui.acitvity;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.slidingmenu.lib.SlidingMenu.OnOpenListener;

//打开侧边栏时候，更新界面
class MenuOpenListener implements OnOpenListener {
	final MainActivity activity;

	MenuOpenListener(MainActivity mainactivity) {
		activity = mainactivity;
	
	}

	@Override
	public void onOpen() {
		activity.mTitleRight.setVisibility(View.GONE);
		activity.mTitleText.setText(R.string.calrovia_orther);
		activity.mTitleStartText.setText("");
		activity.mTitleStartText.setVisibility(View.GONE);
		activity.mTitleLastText.setText("");
		activity.mTitleLastText.setVisibility(View.GONE);
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

}
