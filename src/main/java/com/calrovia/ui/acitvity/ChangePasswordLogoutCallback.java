/*
 * Reacts to the outcome of a logout started from the password-change screen: a failure shows a
 * toast on the UI thread, and a success broadcasts the logout action and closes the screen.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;

import com.calrovia.dp.storage.LogOutCallBack;
import com.calrovia.ui.UITemporaryData;

class ChangePasswordLogoutCallback implements LogOutCallBack {

	final ChangePasswordActivity activity;
	
	ChangePasswordLogoutCallback(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFail() {
		activity.runOnUiThread(new LogoutFailedToast(activity));
	}

	@Override
	public void onSuccess() {
		Intent broadcastIntent = new Intent(UITemporaryData.LOGOUT_SUCCESS);
		activity.sendBroadcast(broadcastIntent);
		activity.finish();
	}
}
