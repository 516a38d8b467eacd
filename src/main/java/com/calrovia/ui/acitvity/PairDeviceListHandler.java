/*
 * Receives each LsDeviceInfo found by the search, merges it into deviceAdapter and redraws the
 * list only if the adapter reports a change.
 */
package com.calrovia.ui.acitvity;

import android.os.Handler;
import android.os.Message;

import com.calrovia.ble.bean.LsDeviceInfo;

class PairDeviceListHandler extends Handler
{
	final DeviceBluetoothPairBindingActivity activity;

	PairDeviceListHandler(DeviceBluetoothPairBindingActivity activity)
	{
		this.activity = activity;
	}

	public void handleMessage(Message message)
	{
		super.handleMessage(message);
		// The list refreshes only when updateDevice returns true.
		if(activity.deviceAdapter.updateDevice((LsDeviceInfo)message.obj)){
			activity.deviceAdapter.notifyDataSetChanged();
		}
	}
}
