/*
 * On any message, whatever its content, switches both the sleep start and sleep end clock pickers
 * of SetSleepTimeActivity to 24-hour display.
 */
package com.calrovia.ui.acitvity;

import android.os.Handler;
import android.os.Message;

class SetSleepTimeHandler extends Handler{
    final SetSleepTimeActivity activity;

    SetSleepTimeHandler(SetSleepTimeActivity activity){
        this.activity = activity;
    }

	@Override
    public void handleMessage(Message msg) {
		activity.mySleepStartClock.setIs24HourView(true);
		activity.mySleepEndClock.setIs24HourView(true);
	}
}
