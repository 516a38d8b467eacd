/*
 * Confirm button of MainActivity's logout dialog: it passes the activity's logOutCallBack to
 * basisLocalData.logout and closes the dialog, whichever button index arrives.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

class MainLogoutConfirmListener implements android.content.DialogInterface.OnClickListener {
	final MainActivity activity;

	MainLogoutConfirmListener(MainActivity mainactivity) {
		activity = mainactivity;
	
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// Logout starts before the dialog closes; the outcome arrives in activity.logOutCallBack.
		activity.basisLocalData.logout(activity.logOutCallBack);
		activity.custom.dismiss();
	
	}

}
