/*
 * Per-row click listener that opens DeviceActivity for the one device it was built with, starting
 * it from the adapter's context.
 */
package com.calrovia.ui.view;

import android.content.Intent;
import android.view.View;

import com.calrovia.dp.bean.Device;
import com.calrovia.ui.acitvity.DeviceActivity;

/**
 * Item的EventHandler
 */
class DeviceItemClickListener implements View.OnClickListener {
	private final Device device;
	final MyDeviceListAdapter adapter;

	DeviceItemClickListener(MyDeviceListAdapter adapter, Device device) {
	    this.adapter = adapter;
		this.device = device;
	}

	@Override
	public void onClick(View v) {
		// 进入设备详情
		Intent intent = new Intent(adapter.mContext, DeviceActivity.class);
		// DeviceActivity gets the device only as its id, under the extra key "deviceId".
		intent.putExtra("deviceId", device.id);
		adapter.mContext.startActivity(intent);
	}
}
