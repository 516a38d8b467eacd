package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.view.View;

/**
 * Click handler that starts GoalActivity from the weight fragment's host activity, passing no
 * extras.
 */
class WeightOpenGoalListener implements View.OnClickListener {
	final WeightFragment fragment;
	WeightOpenGoalListener(WeightFragment fragment) {this.fragment = fragment;}
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), GoalActivity.class);

		fragment.startActivity(intent);
	}
};
