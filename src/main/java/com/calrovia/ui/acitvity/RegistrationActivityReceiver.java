/*
 * Holds the e-mail sign-up activity so onReceive can finish it; the action is checked in code, so
 * other broadcasts leave the screen open.
 */
package com.calrovia.ui.acitvity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calrovia.ui.UITemporaryData;

/**
 * Finishes the e-mail sign-up screen when the SIGNUP_SUCCESS broadcast arrives.
 */
class RegistrationActivityReceiver extends BroadcastReceiver {
	final RegistrationActivity activity;

	RegistrationActivityReceiver(RegistrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// equals is called on the constant, so a null action is ignored.
		if (intent != null && UITemporaryData.SIGNUP_SUCCESS.equals(intent.getAction())) {
			activity.finish();
		}
	}
}
