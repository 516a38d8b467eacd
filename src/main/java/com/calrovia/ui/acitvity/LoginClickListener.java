/*
 * Handles two login-screen buttons by view id: login_jump opens FindPasswordEmailActivity, and
 * login_ll submits the typed user name and password to LoginActivity.JudgeTheLoginInformation.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.view.View;

class LoginClickListener implements android.view.View.OnClickListener {
	final LoginActivity activity;

	LoginClickListener(LoginActivity loginactivity) {
		activity = loginactivity;
		
	}

	@Override
	public void onClick(View v) {
		// Other ids do nothing, and neither branch finishes the login screen.
		switch (v.getId()) {
			case R.id.login_jump:
				Intent registerIntent = new Intent(LoginActivity.mContext, FindPasswordEmailActivity.class);
				activity.startActivity(registerIntent);
				break;
			case R.id.login_ll:
				String userName = activity.userNameET.getText().toString();
				String userPassword = activity.passwordET.getText().toString();
				activity.JudgeTheLoginInformation(userName, userPassword);
				break;
		}	
	}
}
