/*
 * One receiver class serves both alarm screens; the constructor picked by the screen's type fixes
 * which TextView cueId names, so onReceive needs no type check.
 */
package com.calrovia.ui.acitvity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

/**
 * Tells the alarm screens that the pedometer took the alarm clocks (CLOCK_SET_SUCCESS).
 */
class ClockSetReceiver extends BroadcastReceiver {
	final BaseActivity activity;
	final int cueId;
	ClockSetReceiver(ClockActivity activity) {this(activity, R.id.clock_cue_info);}
	ClockSetReceiver(SetSleepTimeActivity activity) {this(activity, R.id.tips);}
	private ClockSetReceiver(BaseActivity activity, int cueId) {
		this.activity = activity;
		this.cueId = cueId;
	}

	/**
	 * The intent is not inspected, so every broadcast this receiver gets sets the text.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		((TextView) activity.findViewById(cueId)).setText(R.string.clock_setting);
	}
}
