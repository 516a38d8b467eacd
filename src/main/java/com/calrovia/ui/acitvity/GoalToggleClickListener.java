/*
 * Flips whether the goal is enabled on each click and has the activity redraw its goal button to
 * match.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class GoalToggleClickListener implements View.OnClickListener {

	final GoalActivity activity;

	GoalToggleClickListener(final GoalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.isOpenGoal = !activity.isOpenGoal;
		activity.changeGoalButton();
	}
}
