/*
 * Opens SeekBarGoalActivity for a result from the pedometer fragment. The answer comes back to the
 * fragment under request code 100, so that code must match the fragment's result handling.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.view.View;

class GoalSettingClickListener implements android.view.View.OnClickListener {

    final PedometerFragment fragment;

    GoalSettingClickListener(PedometerFragment pedometerFragment) {
        this.fragment = pedometerFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.getActivity(), SeekBarGoalActivity.class);
        this.fragment.startActivityForResult(intent, 100);
    }
}
