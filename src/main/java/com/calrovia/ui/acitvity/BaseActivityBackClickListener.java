/*
 * Click handler that sends any click on its view to the owning activity's onBackPressed, as the
 * back key would.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class BaseActivityBackClickListener implements android.view.View.OnClickListener {
	final BaseActivity activity;
	BaseActivityBackClickListener(BaseActivity activity) {this.activity = activity;}
	public void onClick(View arg0) {
		activity.onBackPressed();
	}
};
