/*
 * Dialog button handler that dismisses UserMessageActivity's custom dialog and then finishes the
 * activity, so the dialog does not outlive its activity.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

class FinishDialogListener implements android.content.DialogInterface.OnClickListener{
	final UserMessageActivity activity;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.custom.dismiss();
		activity.finish();
	}

    FinishDialogListener(UserMessageActivity activity){
        this.activity = activity;
    }
}
