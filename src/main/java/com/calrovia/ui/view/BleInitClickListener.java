/*
 * Click listener that ignores which view was clicked and always calls the adapter's
 * initOnSetBleInterface.
 */
package com.calrovia.ui.view;

import android.view.View;

/**
 * Ble定义事件
 */
class BleInitClickListener implements View.OnClickListener {
	final MyDeviceListAdapter adapter;
	BleInitClickListener(MyDeviceListAdapter adapter) { this.adapter = adapter; }

	@Override
	public void onClick(View v) {
		// 初始化ble
		adapter.initOnSetBleInterface();
	}
}
