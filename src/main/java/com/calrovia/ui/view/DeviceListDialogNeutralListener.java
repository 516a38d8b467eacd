/*
 * Dialog button listener that ignores its dialog and button arguments and dismisses the adapter's
 * custom dialog.
 */
package com.calrovia.ui.view;

import android.content.DialogInterface;

/**
 * 关闭对话框
 */
class DeviceListDialogNeutralListener implements DialogInterface.OnClickListener {
    final MyDeviceListAdapter adapter;

    DeviceListDialogNeutralListener(MyDeviceListAdapter adapter) { this.adapter = adapter; }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		adapter.custom.dismiss();
	}
}
