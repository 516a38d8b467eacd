/*
 * Restarts the device-image animation when a view animation ends, by posting the activity's
 * mBroadcastAnimation runnable onto its mHandler. The start and repeat callbacks do nothing.
 */
package com.calrovia.ui.acitvity;

import android.view.animation.Animation;

class BroadcastAnimationListener implements Animation.AnimationListener {
    final ConfigWifiActivity activity;

    BroadcastAnimationListener(ConfigWifiActivity configwifiactivity) {
        activity = configwifiactivity;
    }

    /**
     * 动画开始的时候
     */
    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * 动画结束的时候
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        activity.mHandler.post(activity.mBroadcastAnimation);
    }

    /**
     * 动画重复的时候
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
    }


}
