/*
 * Dialog button listener that dismisses the adapter's custom dialog whatever button was pressed,
 * reading the custom field when clicked.
 */
package com.calrovia.ui.view;

import android.content.DialogInterface;

class DeviceListDialogCancelListener implements DialogInterface.OnClickListener {
    final MyDeviceListAdapter adapter;

    DeviceListDialogCancelListener(MyDeviceListAdapter adapter) { this.adapter = adapter; }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		adapter.custom.dismiss();
	}
}
