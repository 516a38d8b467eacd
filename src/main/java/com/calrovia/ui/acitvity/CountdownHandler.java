/*
 * Drives the countdown on the resend button of the find-password-by-phone screen. Message 1 ticks
 * the activity's counter down and shows it, and message 2 resets the counter to 60, restores the
 * label and background, and re-enables the button.
 */
package com.calrovia.ui.acitvity;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
	final FindPasswordTelephoneActivity activity;

	CountdownHandler(FindPasswordTelephoneActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		case 1:
			// The counter is decremented before it is shown, so from 60 the first tick displays 59
			// followed by the seconds suffix.
			activity.i--;
			activity.mSendAgain.setText(String.valueOf(activity.i) + FindPasswordTelephoneActivity.mContext.getString(R.string.String_seconds));
			break;
		case 2:
			activity.i = 60;
			activity.mSendAgain.setText(R.string.String_SendAgain);
			activity.mSendAgain.setBackgroundResource(R.drawable.button_shape_normal);
			activity.mSendAgain.setEnabled(true);
			break;
		}
		super.handleMessage(msg);
	}
}
