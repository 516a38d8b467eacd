/*
 * Retries by re-running the activity's Bluetooth interface setup on any click, which is the same
 * action as the refresh listener.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class DeviceListRetryClickListener implements View.OnClickListener {

	final DeviceListActivity activity;

	DeviceListRetryClickListener(final DeviceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.initOnSetBleInterface();
	}
}
