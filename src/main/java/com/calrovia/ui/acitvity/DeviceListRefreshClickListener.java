/*
 * Re-runs the activity's Bluetooth interface setup when tapped; the clicked view is not examined.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class DeviceListRefreshClickListener implements View.OnClickListener {

	final DeviceListActivity activity;

	DeviceListRefreshClickListener(final DeviceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.initOnSetBleInterface();
	}
}
