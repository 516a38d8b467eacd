/*
 * Persists the auto-login checkbox choice and mirrors it into LoginActivity.automaticLogin, which
 * LoginHandler reads when the delayed auto-login message arrives.
 */
package com.calrovia.ui.acitvity;

import android.widget.CompoundButton;

import com.calrovia.tools.AccessSharedPreferences;
import com.calrovia.ui.UITemporaryData;

class AutoLoginCheckListener implements CompoundButton.OnCheckedChangeListener {
	final LoginActivity activity;

	AutoLoginCheckListener(LoginActivity loginactivity) {
		activity = loginactivity;
	
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked stores UITemporaryData.CALROVIA_AUTOMATIC_LOGIN under "automatic_login" and sets
		// the flag to 1; unchecked stores an empty string and sets it to 0.
		if (isChecked) {
			AccessSharedPreferences.saveProperty(activity.getApplicationContext(),
					"automatic_login",
					UITemporaryData.CALROVIA_AUTOMATIC_LOGIN);
			activity.automaticLogin = 1;
		} else {
			AccessSharedPreferences.saveProperty(activity.getApplicationContext(),
					"automatic_login",
					"");
			activity.automaticLogin = 0;
		}
	}
}
