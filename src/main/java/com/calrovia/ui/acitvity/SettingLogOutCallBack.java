/*
 * Handles logout results for the settings screen: success broadcasts a logout intent and closes
 * the screen, while failure posts a toast.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;

import com.calrovia.dp.storage.LogOutCallBack;
import com.calrovia.ui.UITemporaryData;

class SettingLogOutCallBack implements LogOutCallBack{
    final SettingActivity activity;

    SettingLogOutCallBack(SettingActivity activity){
        this.activity = activity;
    }

    @Override
	public void onSuccess() {
		Intent intent = new Intent(UITemporaryData.LOGOUT_SUCCESS);
		activity.sendBroadcast(intent);
		activity.finish();
	}

	@Override
	public void onFail() {
		// The toast is posted through runOnUiThread because Android UI work must happen on the
		// main thread.
		activity.runOnUiThread(new LogoutFailedToast(activity));
	}

}
