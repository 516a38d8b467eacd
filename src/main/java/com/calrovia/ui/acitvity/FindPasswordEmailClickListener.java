/*
 * Validates the entered email for password recovery and sends the reset request. The right
 * navigation button instead switches to the phone-number recovery screen.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.view.View;

import com.calrovia.net.ServerAPI;

class FindPasswordEmailClickListener implements View.OnClickListener {

	final FindPasswordEmailActivity activity;

	FindPasswordEmailClickListener(final FindPasswordEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.FindPwdSubmit:
			// Checks run in order (empty input, email format, then connectivity), and each failure
			// shows a tip and stops before any request is sent.
			String emailAddr = activity.mEmailaddr.getText().toString().trim();
			if (emailAddr.length() == 0) {
				activity.showSimpleDialogTips(R.string.login_username_length);
				return;
			} else if (!FindPasswordEmailActivity.isEmail(emailAddr)) {
				activity.showSimpleDialogTips(R.string.email_param_error);
				return;
			}
			if (!activity.checkNetwork()) {
				activity.showSimpleDialogTips(R.string.error_check_network);
				return;
			}
			// The server's reply is turned into a tip by FindPasswordEmailResponseHandler.
			ServerAPI.forgetPassword(activity.getApplicationContext(), emailAddr, 1,
					new FindPasswordEmailResponseHandler(this), true);
			break;
		case R.id.nav_right_btn:
			activity.startActivity(new Intent(activity, FindPasswordTelephoneActivity.class));
			break;
		}
	}
}
