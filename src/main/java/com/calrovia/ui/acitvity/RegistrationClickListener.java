/*
 * Handles the registration screen's buttons. The next button checks the form in a fixed order,
 * shows the first failing check's tip and stops there. Once every check passes, it asks the server
 * whether the email is already a username. The right navigation button opens telephone
 * registration instead.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.view.View;

import com.calrovia.net.ServerAPI;

/**
 * 注册页面按钮监听类
 */
class RegistrationClickListener implements View.OnClickListener {
	final RegistrationActivity activity;
	
	RegistrationClickListener(RegistrationActivity registrationActivity) {
		activity = registrationActivity;
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btnNext:
			String emailaddr = activity.mEmailaddr.getText().toString().trim();
			// Both passwords are stored on the activity untrimmed, because
			// ProceedToUserMessageListener later reads activity.password.
			activity.password = activity.registrationPasswordET.getText().toString();
			activity.affirmPassword = activity.registraitonAffirmPasswordET.getText().toString();
			if (emailaddr.length() == 0) {
				activity.showSimpleDialogTips(2131165332);
				return;
			}
			if (!RegistrationActivity.isEmail(emailaddr)) {
				activity.showSimpleDialogTips(2131165342);
				return;
			}
			if (activity.password == null || activity.password.length() == 0) {
				activity.showSimpleDialogTips(2131165345);
				return;
			}
			// The password must be 6 to 16 characters inclusive; a 5- or 17-character password
			// gets the same tip as an empty one.
			if (activity.password.length() < 6 || activity.password.length() > 16) {
				activity.showSimpleDialogTips(2131165345);
				return;
			}
			if (!activity.password.equals(activity.affirmPassword)) {
				activity.showSimpleDialogTips(2131165346);
				return;
			}
			// The network check comes last, so form errors are reported even when offline.
			if (!activity.checkNetwork()) {
				activity.showSimpleDialogTips(2131165352);
				return;
			}
			// The reply goes to ExistUsernameResponseHandler, which reaches this activity back
			// through this listener.
			ServerAPI.existUsername(activity.getApplicationContext(), emailaddr, 1,
					new ExistUsernameResponseHandler(this), true);
			break;
		case R.id.nav_right_btn:
			activity.startActivity(new Intent(activity, RegistrationTelephoneActivity.class));
			break;
		default:
			break;
		}
	}
}
