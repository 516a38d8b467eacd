/*
 * Click listener on MainActivity that starts DeviceListActivity with an intent built from the
 * static MainActivity.mContext; every click that passes the isOpenPrompt check starts the screen
 * again.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.view.View;

class OpenDeviceListListener implements android.view.View.OnClickListener {
	final MainActivity activity;

	OpenDeviceListListener(MainActivity mainactivity) {
		activity = mainactivity;
	
	}

	@Override
	public void onClick(View v) {
		// Ignored once isOpenPrompt is true, which PromptHandler sets when the panel starts
		// sliding.
		if (!activity.isOpenPrompt) {
			Intent deviceIntent = new Intent(MainActivity.mContext, DeviceListActivity.class);
			activity.startActivity(deviceIntent);
		}
	}

}
