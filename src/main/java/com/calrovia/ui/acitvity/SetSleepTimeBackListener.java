/*
 * Click handler that makes a back control in SetSleepTimeActivity behave like the system Back key.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class SetSleepTimeBackListener implements View.OnClickListener {
    final SetSleepTimeActivity activity;

    SetSleepTimeBackListener(SetSleepTimeActivity activity){
        this.activity = activity;
    }
	@Override
    public void onClick(View v) {
		activity.onBackPressed();
    }
}
