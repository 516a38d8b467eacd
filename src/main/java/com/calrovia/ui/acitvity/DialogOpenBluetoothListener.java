/*
 * Dismisses the device list activity's popup, reached through the click listener that created this
 * dialog, and does nothing else with Bluetooth.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

class DialogOpenBluetoothListener implements DialogInterface.OnClickListener {

	final DeviceListClickListener listener;

	DialogOpenBluetoothListener(final DeviceListClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		listener.activity.custom.dismiss();
	}
}
