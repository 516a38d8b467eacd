/*
 * Click handler for one bound-user row on the device screen. It opens a confirm tip and hands its
 * row view and binding to DeviceUnbindConfirmListener, which does the removal.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import com.calrovia.dp.bean.DeviceBinding;

class DeviceUnbindClickListener implements View.OnClickListener
{
	private final View view;
	private final DeviceBinding binding;
	final DeviceActivity activity;

	DeviceUnbindClickListener(DeviceActivity activity,View view,DeviceBinding binding)
	{
		this.activity=activity;
		this.view=view;
		this.binding=binding;
	}
	public void onClick(View clickedView)
	{
		activity.showSimpleDialogTips(2131165360, 2131165469, 2131165361, 
				new DeviceUnbindConfirmListener(this,this.view,binding) , 2131165271, null);
	}
}
