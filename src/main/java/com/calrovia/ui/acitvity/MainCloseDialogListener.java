/*
 * Dialog button listener for MainActivity that only closes the dialog; the button index is ignored
 * and no other activity state changes.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

// 关闭对话框
class MainCloseDialogListener implements android.content.DialogInterface.OnClickListener {
	final MainActivity activity;

	MainCloseDialogListener(MainActivity mainactivity) {
		activity = mainactivity;
	
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// Closes whichever dialog activity.custom holds, not necessarily arg0.
		activity.custom.dismiss();
	}

}
