package com.calrovia.ui.acitvity;

import android.view.View;

class DeviceBindingFruitClickListener implements View.OnClickListener
{
	final DeviceBindingFruitActivity activity;

	DeviceBindingFruitClickListener(DeviceBindingFruitActivity activity)
	{
		this.activity = activity;
	}
	public void onClick(View view)
	{
		// Only the binding button is handled; other view ids do nothing.
		switch (view.getId())
		{
			case R.id.addaccount_deviceactivity_binding_bt:
				activity.onBackPressed();
	    }
	}
}
