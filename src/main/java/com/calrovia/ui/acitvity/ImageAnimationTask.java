/*
 * Shows one frame of the device-image animation per run and cycles through mAnimationImgArray
 * using a counter kept on ConfigWifiActivity. It then schedules mBroadcastAnimation on mHandler
 * 300 ms later.
 */
package com.calrovia.ui.acitvity;

/**
 * 设置动画当前
 */
class ImageAnimationTask implements Runnable {
    final ConfigWifiActivity activity;

    ImageAnimationTask(ConfigWifiActivity configwifiactivity) {
        activity = configwifiactivity;
    }

    /**
     * 设置动画当前
     */
    @Override
    public void run() {
        // The modulo wraps the counter: with 4 images, counts 0 to 5 show frames 0, 1, 2, 3, 0, 1.
        activity.mImgDevice.setImageResource(activity.mAnimationImgArray[activity.mAnimationCount % activity.mAnimationImgArray.length]);
        activity.mAnimationCount = activity.mAnimationCount + 1;
        activity.mHandler.postDelayed(activity.mBroadcastAnimation, 300L);
    }
}
