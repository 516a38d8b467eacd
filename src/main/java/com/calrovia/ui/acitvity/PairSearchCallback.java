/*
 * Forwards each BLE search result to the activity's handler as a Message with the LsDeviceInfo in
 * obj and what left at 0.
 */
package com.calrovia.ui.acitvity;

import android.os.Message;

import com.calrovia.ble.SearchCallback;
import com.calrovia.ble.bean.LsDeviceInfo;

class PairSearchCallback implements SearchCallback
{
	final DeviceBluetoothPairBindingActivity activity;

	PairSearchCallback(DeviceBluetoothPairBindingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSearchResults(LsDeviceInfo deviceInfo){
	    Message msg=new Message();
	    msg.obj=deviceInfo;
	    // sendMessage queues the result, so the handler processes it on its own thread.
	    activity.handler.sendMessage(msg);
	}

}
