/*
 * Handles the AirKiss Wi-Fi configuration result for ConfigWifiActivity by switching its screen
 * from the broadcasting state to an animated result panel. The activity's isBroadcast flag is read
 * and cleared at once, so only the first result that arrives while broadcasting is shown; later
 * calls do nothing.
 */
package com.calrovia.ui.acitvity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.calrovia.R;
import com.calrovia.airkiss.AirKiss;

class AirKissResultListener implements AirKiss.onConfigResult {
	
	final ConfigWifiActivity activity;
	
	AirKissResultListener(ConfigWifiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(int result) {
		if (activity.isBroadcast) {
			activity.isBroadcast = false;
			// Passing null removes every pending callback and message, so no handler work queued
			// during broadcasting runs after the result appears.
			activity.mHandler.removeCallbacksAndMessages(null);
			// 加载动画
			Animation deviceType = AnimationUtils.loadAnimation(activity.getApplication(), R.anim.device_type_mola);
			Animation configDeal = AnimationUtils.loadAnimation(activity.getApplication(), R.anim.config_deal_motion_in);
			
			activity.mImgDevice.startAnimation(deviceType);
			activity.mLlResult.startAnimation(configDeal);
			
			activity.mLlResult.setVisibility(View.VISIBLE);
			activity.mButtonBar.setVisibility(View.VISIBLE);
			
			// Only code 10000 counts as success; 10001 and every other value show the failure text
			// and reveal the retry button.
			if (result == 10000) {	//连接成功
				activity.mTvResult.setText(R.string.config_success);
				activity.mTvTips.setText(R.string.config_network_success_tip);
				activity.mImgDevice.setImageResource(2130837602);
			} else if (result == 10001) {
				activity.mTvResult.setText(R.string.config_failed);
				activity.mTvTips.setText(R.string.config_network_failed_tip);
				activity.mBtnRetry.setVisibility(View.VISIBLE);
				activity.mImgDevice.setImageResource(2130837602);
			} else {
				activity.mTvResult.setText(R.string.config_failed);
				activity.mTvTips.setText(R.string.config_network_failed_tip);
				activity.mBtnRetry.setVisibility(View.VISIBLE);
				activity.mImgDevice.setImageResource(2130837602);
			}
		}
	}
}
