/*
 * Restarts device discovery: it stops the current scan, empties the found-device list and the
 * adapter, refreshes the view, and then sets up the Bluetooth interface again.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class ResetSearchClickListener implements View.OnClickListener {

	final DeviceBluetoothPairBindingActivity activity;

	ResetSearchClickListener(final DeviceBluetoothPairBindingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.myBleInterface.stopSearch();
		// Calling removeAll with the list itself as the argument empties it.
		activity.deviceInfoList.removeAll(activity.deviceInfoList);
		activity.deviceAdapter.clear();
		activity.deviceAdapter.notifyDataSetChanged();
		activity.initBleInterface();
	}
}
