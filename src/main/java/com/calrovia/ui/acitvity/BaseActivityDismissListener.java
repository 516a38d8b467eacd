package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

/**
 * Dialog button handler that closes activity.custom rather than the DialogInterface it receives,
 * whatever button index is passed.
 */
class BaseActivityDismissListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;
	BaseActivityDismissListener(BaseActivity activity) {this.activity = activity;}
	public void onClick(DialogInterface dialog, int which) {
		activity.custom.dismiss();
	}
};
