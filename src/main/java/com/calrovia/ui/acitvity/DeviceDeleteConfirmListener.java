/*
 * Confirm action of the device-screen tip. It removes the device's bindings and then its record
 * from local data, reports RESULT_OK, closes the custom dialog and finishes DeviceActivity.
 */
package com.calrovia.ui.acitvity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class DeviceDeleteConfirmListener implements DialogInterface.OnClickListener
{
	final DeviceActivityClickListener clickListener;

	DeviceDeleteConfirmListener(DeviceActivityClickListener clickListener)
	{
		this.clickListener = clickListener;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		// Bindings are removed before the device record. RESULT_OK tells the caller the device
		// was deleted.
		clickListener.activity.basisLocalData.unBindDeviceByDeviceId(clickListener.activity.deviceInfo.id);
		// Both deletions use deviceInfo.id, so deviceInfo must still be set when the button is
		// pressed.
		clickListener.activity.basisLocalData.deleteDevice(clickListener.activity.deviceInfo.id);
		clickListener.activity.setResult(Activity.RESULT_OK, new Intent());
		clickListener.activity.custom.dismiss();
		// finish comes after setResult, so the caller receives the result set here.
		clickListener.activity.finish();
	}
}
