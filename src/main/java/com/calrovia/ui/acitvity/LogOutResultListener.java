/*
 * Handles the logout result. On failure it runs LogoutFailedToast on the UI thread. On success it
 * broadcasts UITemporaryData.EXIT_SUCCESS and finishes the chart activity.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;

import com.calrovia.dp.storage.LogOutCallBack;
import com.calrovia.ui.UITemporaryData;

class LogOutResultListener implements LogOutCallBack {
	
	final LandChartActivity activity;
	
	LogOutResultListener(LandChartActivity activity) {
		this.activity = activity;
	}

	/**
	 * Failure is shown to the user, and the screen stays open.
	 */
	public void onFail() {
		activity.runOnUiThread(new LogoutFailedToast(activity));
	}

	public void onSuccess() {
		Intent intent = new Intent(UITemporaryData.EXIT_SUCCESS);
		activity.sendBroadcast(intent);
		activity.finish();
	}

}
