/*
 * Restarts the configuration screen. It animates the device image and the result panel out and
 * calls startBroadcast with false. When the image animation ends, DeviceImageAnimationListener
 * resets the views and posts the broadcast animation.
 */
package com.calrovia.ui.acitvity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class StartAnimationClickListener implements View.OnClickListener
{
	final ConfigWifiActivity activity;

	StartAnimationClickListener(ConfigWifiActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		Animation mImgDeviceOutAnimation = AnimationUtils.loadAnimation(this.activity.getApplication(),
				2130968577);
		Animation mLlResultOutAnimation = AnimationUtils.loadAnimation(this.activity.getApplication(), 2130968581);

		mImgDeviceOutAnimation.setAnimationListener(new DeviceImageAnimationListener(this));

		this.activity.mImgDevice.startAnimation(mImgDeviceOutAnimation);
		this.activity.mLlResult.startAnimation(mLlResultOutAnimation);
		// startBroadcast runs right away and does not wait for either exit animation to finish.
		this.activity.startBroadcast(false);
	}
}
