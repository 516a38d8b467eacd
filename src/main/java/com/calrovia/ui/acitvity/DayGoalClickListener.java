/*
 * Switches SeekBarGoalActivity to day-goal mode (goalModel 1): the dial's current value becomes
 * dayGoal and weekGoal is seven times it, so 8000 gives 56000.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class DayGoalClickListener implements View.OnClickListener {
    final SeekBarGoalActivity activity;

    DayGoalClickListener(SeekBarGoalActivity activity){
        this.activity = activity;
    }

	@Override
    public void onClick(View view) {
		// A click while already in day mode does nothing.
		if (activity.goalModel != 1) {
			activity.dayGoal = activity.rotation_goal.getCurrentValue();
			activity.weekGoal = activity.dayGoal * 7;
			activity.goalModel = 1;
			activity.setGoal();
		}
	}
}
