package com.calrovia.ui.acitvity;

import com.calrovia.dp.storage.LogOutCallBack;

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
		activity.finish();
	}
	

}
