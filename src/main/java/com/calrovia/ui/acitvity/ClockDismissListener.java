/*
 * Dialog button handler that only dismisses ClockActivity's custom dialog, without saving any
 * alarm changes.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

class ClockDismissListener implements DialogInterface.OnClickListener {
	final ClockActivity activity;
	
	ClockDismissListener(ClockActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.custom.dismiss();
	}
}
