/*
 * Hooked onto a RotationCircleView's animation; only the end callback acts, posting an invalidate
 * so the view redraws once the animation stops, even from off the UI thread.
 */
package com.calrovia.ui.view;

import android.view.animation.Animation;

/**
 * Redraws the dial when the pointer comes to rest.
 */
class RotationCircleAnimationListener implements Animation.AnimationListener {

	final RotationCircleView view;

	RotationCircleAnimationListener(RotationCircleView view) {
		this.view = view;
	}

	public void onAnimationEnd(Animation animation) {
		view.postInvalidate();
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
