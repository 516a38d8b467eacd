/*
 * Dialog button listener that dismisses the adapter's custom dialog, not the dialog it is passed,
 * whichever button was pressed.
 */
package com.calrovia.ui.view;

import android.content.DialogInterface;

/**
 * 关闭对话框
 */
class DeviceListDialogExtraListener implements DialogInterface.OnClickListener {
    final MyDeviceListAdapter adapter;

    DeviceListDialogExtraListener(MyDeviceListAdapter adapter) { this.adapter = adapter; }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		adapter.custom.dismiss();
	}
}
