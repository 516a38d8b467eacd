/*
 * When the device image's exit animation ends, this shows a different image, hides the result
 * panel and the button bar, and posts mBroadcastAnimation to the activity's handler. Start and
 * repeat events do nothing.
 */
package com.calrovia.ui.acitvity;

import android.view.View;
import android.view.animation.Animation;

class DeviceImageAnimationListener implements Animation.AnimationListener
{
	final StartAnimationClickListener clickListener;

	DeviceImageAnimationListener(StartAnimationClickListener clickListener)
	{
		this.clickListener = clickListener;
	}

	public void onAnimationEnd(Animation animation)
	{
		clickListener.activity.mImgDevice.setImageResource(2130837602);
		clickListener.activity.mLlResult.setVisibility(View.INVISIBLE);
		clickListener.activity.mButtonBar.setVisibility(View.GONE);
		// post queues the runnable on the handler's thread instead of running it inside this
		// callback.
		clickListener.activity.mHandler.post(clickListener.activity.mBroadcastAnimation);
	}

	public void onAnimationRepeat(Animation animation)
	{
	}

	public void onAnimationStart(Animation animation)
	{
	}
}
