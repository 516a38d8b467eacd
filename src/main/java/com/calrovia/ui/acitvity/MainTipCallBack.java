/*
 * Receives device callbacks for MainActivity. New data of a given type is handed to
 * DataRefreshTask on the UI thread. A successful user-info write to the device sets the clock flag
 * to 1 and broadcasts CLOCK_SET_SUCCESS without extras.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;

import com.calrovia.dp.TipCallBack;
import com.calrovia.ui.UITemporaryData;

class MainTipCallBack extends TipCallBack {
	final MainActivity activity;

	MainTipCallBack(MainActivity mainactivity) {
		super();
		activity = mainactivity;
	}

	@Override
	public void newData(int type) {
		activity.runOnUiThread(new DataRefreshTask(this, type));
	}

	
	
	@Override
	public void userInfoSetOnDeviceSuccess(String macCode, String errorCode) {
		UITemporaryData.setClock(1);
		Intent clockSuccessIntent = new Intent(UITemporaryData.CLOCK_SET_SUCCESS);
		activity.sendBroadcast(clockSuccessIntent);
	}
	
	

}
