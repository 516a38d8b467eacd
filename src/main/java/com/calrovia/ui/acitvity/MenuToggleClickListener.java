/*
 * Toggles MainActivity's sliding side menu open or closed on each tap.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class MenuToggleClickListener implements android.view.View.OnClickListener {
	final MainActivity activity;

	MenuToggleClickListener(MainActivity mainactivity) {
		activity = mainactivity;
	
	}

	@Override
	public void onClick(View v) {
		activity.menu.toggle();
	}

}
