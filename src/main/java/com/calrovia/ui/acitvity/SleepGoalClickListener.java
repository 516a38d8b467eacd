/*
 * Opens SleepGoalActivity with request code 100; because the fragment starts it, the result comes
 * back to the fragment's onActivityResult.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.view.View;

class SleepGoalClickListener implements View.OnClickListener {
    final SleepFragment fragment;

    SleepGoalClickListener(SleepFragment fragment){
        this.fragment = fragment;
    }

	@Override
    public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), SleepGoalActivity.class);
		fragment.startActivityForResult(intent, 100);
	}
}
