package com.calrovia.ui.acitvity;

import com.calrovia.dp.storage.LogOutCallBack;

class LogoutCallback implements LogOutCallBack {
	final MainActivity activity;

	LogoutCallback(MainActivity mainactivity) {
		activity = mainactivity;
	
	}

	/**
	 * A failure is shown to the user, and the screen stays open so logout can be tried again.
	 */
	@Override
	public void onFail() {
		activity.runOnUiThread(new LogoutFailedToast(activity));
	}

	@Override
	public void onSuccess() {
		activity.finish();
	}
	

}
