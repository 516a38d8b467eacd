package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

/**
 * Dialog button handler that dismisses the activity's custom dialog; which button fired and the
 * DialogInterface argument are both ignored.
 */
class BaseActivityDialogDismissListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;
	BaseActivityDialogDismissListener(BaseActivity activity) {this.activity = activity;}
	public void onClick(DialogInterface arg0, int arg1) {
		activity.custom.dismiss();
	}

};
