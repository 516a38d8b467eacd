/*
 * Dialog button handler that dismisses LoginActivity.custom and then finishes the login screen, so
 * the dialog closes before its activity goes away.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

//关闭对话框，结束当前界面
class ExitDialogListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;

	ExitDialogListener(LoginActivity loginactivity) {
		activity = loginactivity;
	
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.custom.dismiss();
		activity.finish();
		
	}
}
