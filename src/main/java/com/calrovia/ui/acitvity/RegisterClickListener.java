/*
 * Opens RegistrationActivity on top of the login screen without finishing it, so leaving
 * registration returns to login.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.view.View;

class RegisterClickListener implements android.view.View.OnClickListener {
	final LoginActivity activity;

	RegisterClickListener(LoginActivity loginactivity) {
		activity = loginactivity;
		
	}

	@Override
	public void onClick(View v) {
		Intent registerIntent = new Intent(LoginActivity.mContext,
				RegistrationActivity.class);
		activity.startActivity(registerIntent);
		
	}
}
