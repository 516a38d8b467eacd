/*
 * Dismisses the device list activity's custom popup when the dialog button it is attached to is
 * pressed, whichever button that is.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

class DeviceListDialogDismissListener implements DialogInterface.OnClickListener {

	final DeviceListActivity activity;

	DeviceListDialogDismissListener(final DeviceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.custom.dismiss();
	}
}
