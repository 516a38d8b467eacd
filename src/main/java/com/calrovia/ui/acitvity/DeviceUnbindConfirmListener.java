package com.calrovia.ui.acitvity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.calrovia.dp.bean.DeviceBinding;
import com.calrovia.ui.UITemporaryData;

/**
 * Removes one user binding after confirmation. It drops the row view, takes the binding out of
 * bindingList and unbinds that user number in local data. When no bindings remain, the device
 * itself is unbound and deleted, and the activity finishes with RESULT_OK.
 */
class DeviceUnbindConfirmListener implements DialogInterface.OnClickListener
{
	private  final View view;
	private  final DeviceBinding binding;
	final DeviceUnbindClickListener clickListener;

	DeviceUnbindConfirmListener(DeviceUnbindClickListener clickListener,View view,DeviceBinding binding){
    	this.clickListener=clickListener;
		this.view=view;
		this.binding=binding;
    }
	public void onClick(DialogInterface dialog, int which)
	{
		clickListener.activity.deviceUsetList.removeView(view);
		clickListener.activity.bindingList.remove(binding);
		clickListener.activity.basisLocalData.unBindDevice(UITemporaryData.getMemberId(), clickListener.activity.deviceInfo.id, binding.userNo);
		// bindingList has already shrunk, so a device with one binding left (size 1) reaches 0
		// here and is removed entirely.
		if (clickListener.activity.bindingList.size() == 0){
			clickListener.activity.basisLocalData.unBindDeviceByDeviceId(clickListener.activity.deviceInfo.id);
			clickListener.activity.basisLocalData.deleteDevice(clickListener.activity.deviceInfo.id);	
			clickListener.activity.setResult(Activity.RESULT_OK, new Intent());
			clickListener.activity.finish();
		}
		// custom is dismissed in both cases, even after finish has been requested.
		clickListener.activity.custom.dismiss();
	}
}
