/*
 * Dialog button listener that reaches the adapter through the button listener it was built with
 * and dismisses that adapter's custom dialog, ignoring the arguments passed in.
 */
package com.calrovia.ui.view;

import android.content.DialogInterface;

class DeviceListDialogDismissListener implements DialogInterface.OnClickListener {
    final DeviceListButtonClickListener parentListener;

	DeviceListDialogDismissListener(DeviceListButtonClickListener parentListener) {
	    this.parentListener = parentListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parentListener.adapter.custom.dismiss();
	}
}
