/*
 * Save-button handler that stores the edited member and closes the screen. An empty name instead
 * shows an error tip and returns early, leaving the dialog open.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

class UserMessageSaveClickListener implements DialogInterface.OnClickListener {
	final UserMessageActivity activity;
	UserMessageSaveClickListener(UserMessageActivity activity) {this.activity = activity;}
	public void onClick(DialogInterface dialog, int which) {
		
		if("".equals(activity.member.name)){
			activity.showSimpleDialogTips(R.string.userMessage_Error_3);
			return;
		}

		// The member is saved before the dialog is dismissed and the activity finished, so leaving
		// the screen never skips the save.
		activity.basisLocalData.modifyMember(activity.member);

		activity.custom.dismiss();
		
		activity.finish();
	}

};
