/*
 * Opens SetSleepTimeActivity from the SleepFragment's host activity; no request code is used, so
 * no result comes back to the fragment.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.view.View;

class OpenSleepTimeClickListener implements View.OnClickListener {
    final SleepFragment fragment;

    OpenSleepTimeClickListener(SleepFragment fragment){
        this.fragment = fragment;
    }

	@Override
    public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), SetSleepTimeActivity.class);
		fragment.startActivity(intent);
	}
}
