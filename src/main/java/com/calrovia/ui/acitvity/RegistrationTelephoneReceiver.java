/*
 * Holds the phone sign-up activity; onReceive checks the intent in code, so a null intent, a null
 * action or any action other than SIGNUP_SUCCESS leaves the screen open.
 */
package com.calrovia.ui.acitvity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calrovia.ui.UITemporaryData;

/**
 * Finishes the phone sign-up screen when the SIGNUP_SUCCESS broadcast arrives.
 */
class RegistrationTelephoneReceiver extends BroadcastReceiver {
	final RegistrationTelephoneActivity activity;

	RegistrationTelephoneReceiver(RegistrationTelephoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && UITemporaryData.SIGNUP_SUCCESS.equals(intent.getAction())) {
			activity.finish();
		}
	}
}
