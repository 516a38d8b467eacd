package com.calrovia.ui.acitvity;

import android.app.Activity;
import android.widget.Toast;

/**
 * Tells the user that logging out failed. The screen stays open, so logout can be tried again.
 */
class LogoutFailedToast implements Runnable {
	final Activity activity;

	LogoutFailedToast(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Toast.makeText(activity, R.string.network_exception, Toast.LENGTH_SHORT).show();
	}
}
