/*
 * Routes a tap on the back control through LoginActivity.onBackPressed, so it behaves like the
 * system back key.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class BackClickListener implements android.view.View.OnClickListener {
	final LoginActivity activity;

	BackClickListener(LoginActivity loginactivity) {
		activity = loginactivity;
	
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
