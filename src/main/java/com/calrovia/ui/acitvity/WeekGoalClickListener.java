/*
 * Switches SeekBarGoalActivity to week-goal mode (goalModel 0): the dial value becomes weekGoal
 * and dayGoal is weekGoal / 7, which truncates for integers, so 50 gives 7. A click while already
 * in week mode does nothing.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class WeekGoalClickListener implements View.OnClickListener {
    final SeekBarGoalActivity activity;

    WeekGoalClickListener(SeekBarGoalActivity activity){
        this.activity = activity;
    }

	@Override
    public void onClick(View view) {
		if(activity.goalModel!=0){
			activity.weekGoal = activity.rotation_goal.getCurrentValue();
			activity.dayGoal = activity.weekGoal / 7;
			activity.goalModel = 0;
			activity.setGoal();
		}
    }
}
