/*
 * Validates the change-password form of ChangePasswordActivity when bt_logon is tapped. If every
 * check passes and the network is up, it sends the MD5 hashes of the old and new passwords to the
 * server. The checks run in a fixed order, and each failure shows one tip dialog and stops, so
 * only the first problem is reported. The reply goes to ChangePasswordResponseHandler, which
 * reaches the activity through this listener.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import com.calrovia.R;
import com.calrovia.net.ServerAPI;
import com.calrovia.tools.Md5;

class ChangePasswordClickListener implements View.OnClickListener {

	final ChangePasswordActivity activity;
	
	ChangePasswordClickListener(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_logon:
			// All three fields are hashed before any check; the two new-password hashes are
			// compared for equality, and only the old and new hashes are sent.
			String old_pasword = Md5.MD5(activity.old_pw.getText().toString());
			String new_pasword = Md5.MD5(activity.new_pw.getText().toString());
			String new_pasword_ag = Md5.MD5(activity.new_pw_ag.getText().toString());
			if (activity.old_pw.getText().toString().length() == 0) {
				activity.showSimpleDialogTips(R.string.forgetpw_tv_alert_input_email);
			} else if(activity.old_pw.getText().toString().length() <6 || activity.old_pw.getText().toString().length() >16 ){
				activity.showSimpleDialogTips(R.string.changepw_checkoldpw);
			} else if (activity.new_pw.getText().toString().length() == 0) {
				activity.showSimpleDialogTips(R.string.changepw_tv_alert_input_nap);
			} else if (activity.new_pw_ag.getText().toString().length() == 0) {
				activity.showSimpleDialogTips(R.string.changepw_tv_alert_input_cnp);
			} else if (!new_pasword.equals(new_pasword_ag)) {
				activity.showSimpleDialogTips(R.string.changepw_tv_alert_pwnomatch);
			} else {
				// Plain-text lengths must be 6 to 16 characters inclusive, so 5 or 17 characters
				// are rejected; this runs only after both new entries matched.
				if (activity.new_pw.getText().toString().length() < 6
						|| activity.new_pw_ag.getText().toString().length() < 6
						|| activity.new_pw.getText().toString().length() > 16
						|| activity.new_pw_ag.getText().toString().length() > 16) {
					activity.showSimpleDialogTips(R.string.password_length);
					return;
				}

				// The confirmation entry already equals the new password here, so this rejects a
				// new password identical to the old one.
				if (activity.old_pw.getText().toString().equals(activity.new_pw_ag.getText().toString())) {
					activity.showSimpleDialogTips(R.string.changepw_tv_alert_oldpw_same_newpw);
					return;
				}
				//check network
				if (!activity.checkNetwork()) {
					activity.showSimpleDialogTips(R.string.network_exception);
					return;
				}

				// send request to server to change password
				ServerAPI.changePassword(activity.getApplicationContext(), old_pasword, new_pasword, new ChangePasswordResponseHandler(this), true);
			}
			break;
		default:
			break;
		}
	}
}
