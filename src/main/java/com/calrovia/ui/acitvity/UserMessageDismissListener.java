package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

/**
 * Dialog button handler that dismisses the activity's customDialog, ignoring which dialog and
 * which button triggered the click.
 */
class UserMessageDismissListener implements DialogInterface.OnClickListener {
	final UserMessageActivity activity;
	UserMessageDismissListener(UserMessageActivity activity) {this.activity = activity;}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		activity.customDialog.dismiss();
	}
	
}
