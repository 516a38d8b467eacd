/*
 * Closes the activity it holds. The action check means any other action delivered to this receiver
 * leaves the activity open.
 */
package com.calrovia.ui.acitvity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Finishes its activity when the FINISH_ACTIVITY broadcast arrives.
 */
class ActivityFinishReceiver extends BroadcastReceiver {
	final BaseActivity activity;
	ActivityFinishReceiver(BaseActivity activity) {this.activity = activity;}
	@Override
	public void onReceive(Context context, Intent intent) {
		if (BaseActivity.FINISH_ACTIVITY.equals(intent.getAction())) {
			activity.finish();
		}
	}
};
