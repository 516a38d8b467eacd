/*
 * Second half of the retry flow: when the result panel's exit animation ends, it hides the result
 * panel and the button bar, shows the entry panel and plays an enter animation on it.
 */
package com.calrovia.ui.acitvity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ResultAnimationEndListener implements Animation.AnimationListener {
	final RetryOrBackClickListener retryListener;
	ResultAnimationEndListener(RetryOrBackClickListener listener){
      	this.retryListener=listener;
      }

	@Override
	public void onAnimationEnd(Animation animation) {
		Animation enterAnimation = AnimationUtils.loadAnimation(retryListener.activity.getApplication(),2130968580);
		retryListener.activity.mLlResult.setVisibility(View.INVISIBLE);
		retryListener.activity.mButtonBar.setVisibility(View.GONE);
		// The panel is made visible before startAnimation, so the enter animation runs on a view
		// that is showing.
		retryListener.activity.mLlEnterPanel.setVisibility(View.VISIBLE);
		retryListener.activity.mLlEnterPanel.startAnimation(enterAnimation);	
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
