package com.calrovia.ui.acitvity;

import android.content.Intent;

import com.calrovia.dp.storage.LogOutCallBack;
import com.calrovia.ui.UITemporaryData;

class LogoutCallback implements LogOutCallBack {
	final MainActivity activity;

	LogoutCallback(MainActivity mainactivity) {
		activity = mainactivity;
	
	}

	/**
	 * Each failure at once starts another logout with this same callback, until one succeeds.
	 */
	@Override
	public void onFail() {
		//退出失败时重新退出
		activity.basisLocalData.logout(activity.logOutCallBack);
	}

	@Override
	public void onSuccess() {
		// LogoutReceiver reopens LoginActivity and finishes this screen.
		activity.sendBroadcast(new Intent(UITemporaryData.LOGOUT_SUCCESS));
	}
	

}
