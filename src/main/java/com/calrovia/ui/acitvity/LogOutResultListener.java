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
	 * Failure calls logout again with the same callback.
	 */
	public void onFail() {
		activity.basisLocalData
				.logout(activity.logOutCallBack);
	}

	/**
	 * Success broadcasts EXIT_SUCCESS and then finishes this activity.
	 */
	public void onSuccess() {
		Intent intent = new Intent(UITemporaryData.EXIT_SUCCESS);
		activity.sendBroadcast(intent);
		activity.finish();
	}

}
