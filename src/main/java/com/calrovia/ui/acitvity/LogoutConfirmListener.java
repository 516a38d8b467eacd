/*
 * Confirm button of the logout dialog: it starts logout, passing the activity's logOutCallBack to
 * receive the result, and then dismisses the dialog.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
	
	final LandChartActivity activity;
	
	LogoutConfirmListener(LandChartActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.basisLocalData
				.logout(activity.logOutCallBack);
		activity.custom.dismiss();
	}

}
