/*
 * Shared handler for the retry or back button. If mBtnRetry is visible, it animates the result
 * panel out and leaves the panel swap to ResultAnimationEndListener; otherwise it behaves like
 * back.
 */
package com.calrovia.ui.acitvity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class RetryOrBackClickListener implements View.OnClickListener
{
	final ConfigWifiActivity activity;

	RetryOrBackClickListener(ConfigWifiActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		if (this.activity.mBtnRetry.getVisibility() == View.VISIBLE)
		{
			Animation animation = AnimationUtils.loadAnimation(this.activity.getApplication(), 2130968578);
			// The listener is attached before the animation starts, so its end callback is not
			// missed.
			animation.setAnimationListener(new ResultAnimationEndListener(this));
			this.activity.mLlResult.startAnimation(animation);
		}
		else
		{
			this.activity.onBackPressed();
		}
	}
}
